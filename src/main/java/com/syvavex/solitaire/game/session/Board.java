/*
 * Holds the game state: seven tableau columns, four foundations, a waste array and a stock count,
 * each kept in a fixed-size array with its fill level in a parallel size field, plus a
 * pending-move counter and a queue of command strings. A board comes either from parseBoard, which
 * deals one parsed card on top of placeholder cards in each column, or from loadTableau,
 * loadFoundations and loadWaste, which read two-character card codes where "--" means empty. The
 * add and remove methods do not check game rules; canPlaceOnTableau and canPlaceOnFoundation are
 * the checks to run before moving a card.
 */
package com.syvavex.solitaire.game.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Represents the space of the board on which all game pieces stem from
 */
public final class Board {

	public static final int DRAW_ONE = 1;

	public static final int DRAW_THREE = 3;
	
	public static final int DRAW_TWO = 2;
	
	public static final int NO_DRAW = 0;
	
	public static final int SUIT_COUNT = 4;
	
	public static final int RANK_COUNT = 13;
	
	public static final int FOUNDATION_COUNT = 4;
	
	public static final int TABLEAU_COUNT = 7;
	
	public static final int STOCK_SIZE = 24;
	
	/**
	 * This is 28 = 1+2+...+7, the number of cards parseBoard places across the seven columns.
	 */
	public static final int TABLEAU_CARDS = 28;
	
	public static final int HAND_SIZE = 64;
	
	public static final int WASTE_START = STOCK_SIZE;
	
	/**
	 * This is the capacity of each tableau column array, so a column holds at most 20 cards.
	 */
	public static final int MAX_TABLEAU_DEPTH = 20;
  
  private boolean recycleAllowed = true;

  private int recyclesLeft = 3;
  
  /**
   * drawToWaste takes one card from this count, addToStock adds cards back and setStockRemaining
   * overwrites it.
   */
  private int stockRemaining = STOCK_SIZE;
	
	private Card[] waste;
	
	private Card[][] foundations;
	
	private int[] foundationSizes;
	
	private Card[][] tableau;
	
	private int[] tableauSizes;
	
	/**
	 * Only parseBoard sets this, to TABLEAU_CARDS; the load methods leave it unchanged.
	 */
	private int cardCount;

  private int wasteSize = 0;
	
	/**
	 * The counter is driven by incrementPending, decrementPending and clearPending, and
	 * decrementing stops at zero.
	 */
	private int pendingMoves = 0;
  
  private int computeIndex(int cardIndex) {
		int newIndex = 0;
		if (cardIndex < 19) { 
			newIndex = (cardCount - 1) - cardIndex;
		}
		else {
			int offset = -2;
			int rotationCount = (cardIndex -  20) / 3;
			for (int i = 0; i < rotationCount; i++) {
				if (i < 2) {
					offset -= 1;
				}
				else {
					offset -= 2;
				}
			}
			
			newIndex = (cardCount - 1) - (offset + cardIndex);
		} 
		
		return newIndex;
	}
	
  /**
   * Expects at least 14 characters, seven two-character card codes read from the end: column 0
   * takes characters 12-13 and column 6 takes characters 0-1. Column i gets i placeholder cards
   * (new Card()) beneath the parsed card at index i, giving sizes 1 through 7. The foundations and
   * waste start empty and the stock starts full at STOCK_SIZE.
   */
  public static Board parseBoard(String data){
    Board board = new Board();
    board.cardCount = TABLEAU_CARDS;
    
    board.tableau = new Card[TABLEAU_COUNT][];    
    board.tableauSizes = new int[TABLEAU_COUNT];
    
    // Create each column
    for (int tableauIndex = 0; tableauIndex < TABLEAU_COUNT; tableauIndex++) {
      board.tableau[tableauIndex] = new Card[MAX_TABLEAU_DEPTH];
      
      for(int j=0; j<tableauIndex; j++){
        board.tableau[tableauIndex][j] = new Card();
      }
      
      board.tableauSizes[tableauIndex] = tableauIndex+1;
            
      // Substring indexes, counted from the end of the 7 two-character cards
      int beginIndex = 14 - (tableauIndex + 1)*2;
      int endIndex   = 14 - tableauIndex*2;
      
      String cardName = data.substring(beginIndex, endIndex);
      
      board.tableau[tableauIndex][tableauIndex] = Card.parse(cardName);
    }
    
    //initialize the foundation stacks
    board.foundations = new Card[FOUNDATION_COUNT][];
    board.foundationSizes = new int[FOUNDATION_COUNT];
    for (int i = 0; i < FOUNDATION_COUNT; i++) {
      board.foundations[i] = new Card[RANK_COUNT];
      board.foundationSizes[i] = 0;
    }
    board.waste = new Card[Board.STOCK_SIZE];
    board.wasteSize = 0;
    board.stockRemaining = Board.STOCK_SIZE;
    return board;
  }

  public final Card getTableauCard(int tableauIndex, int cardIndex) {
    return tableau[tableauIndex][cardIndex];
  }

  public final Card getFoundationCard(int foundationIndex, int cardIndex) {
    return foundations[foundationIndex][cardIndex];
  }

  private void setTableauCard(int tableauIndex, int cardIndex, Card card) {
    tableau[tableauIndex][cardIndex].setValue(card.getValue());
  }

  public final void popWaste() {
    // An empty waste, or a null top slot, leaves the waste untouched.
    Card topWaste = wasteSize == 0 ? null : waste[wasteSize - 1];
    if (topWaste != null) {
      removeFromWaste(1);
    }
  }

  private int getCardCount() {
    return cardCount;
  }

  public final int getTableauSize(int tableauIndex) {
    return tableauSizes[tableauIndex];
  }

  public final int getFoundationSize(int index) {
    return foundationSizes[index];
  }

  public final void pushWaste(Card card) {
    // The card goes into the next free slot; drawToWaste then counts it in the waste and takes one
    // from the stock, so a push acts as a draw from stock to waste.
    waste[wasteSize] = card; 
    drawToWaste();
  }

  /**
   * Appends to the waste without touching the stock.
   */
  public final void addToWaste(Card card) {
    waste[wasteSize++] = card;
  }

  public final void setWasteCard(Card card, int wasteIndex) {
    // This only replaces an occupied slot; indexes at or beyond wasteSize are ignored.
    if( wasteIndex < wasteSize ){ 
      waste[wasteIndex] = card;
    }
  }
  
  public final void drawToWaste(){ 
    wasteSize++;
    removeFromStock(1);
  }

  public final void decrementPending() {
    if (pendingMoves > 0) {
      pendingMoves--;
    }
  }
  
  public final void incrementPending() {
    pendingMoves++;
  }
  
  public final void clearPending() {
    pendingMoves = 0;
  }

  public final int getPendingMoves() {
    return pendingMoves;
  }

  public final int getWasteSize() {
    return wasteSize;
  }

  public final int getStockRemaining() {
    return stockRemaining;
  }

  public final void setStockRemaining(int stockRemaining) {
    this.stockRemaining = stockRemaining;
  }

  private boolean isRecycleAllowed() {
    return recycleAllowed;
  }
  
  private int getRecyclesLeft() {
    return recyclesLeft;
  }
  
  private void setRecyclesLeft(int recyclesLeft) {
    this.recyclesLeft = recyclesLeft;
  }

  private void setRecycleAllowed(boolean recycleAllowed) {
    this.recycleAllowed = recycleAllowed;
  }

  public final Card getWasteCard(int cardIndex) {
    return waste[cardIndex];
  }

  /**
   * Copies the occupied slots into a new list, with the bottom card (index 0) first and the top
   * card last.
   */
  public final List getWasteCards() {
    List wasteCards = new ArrayList();
    for (int i = 0; i < wasteSize; i++) {
      wasteCards.add(waste[i]);
    }
    return wasteCards;
  }

  public final void setTableauTop(int tableauIndex, Card card) {
    // Replaces the top card in place; the column must not be empty, or lastPosition would be -1.
    int lastPosition = tableauSizes[tableauIndex]-1;
    tableau[tableauIndex][lastPosition] = card;
  }

  public final void appendToTableau(int tableauIndex, List cards) {
    // Cards are added in list order, so the list's first card lands directly on the current top,
    // and the size grows by one per card.
    int insertIndex = tableauSizes[tableauIndex];
    
    for(Iterator it = cards.iterator(); it.hasNext(); insertIndex++){
      Card card = (Card) it.next();
      tableau[tableauIndex][insertIndex] = card;
      tableauSizes[tableauIndex]++;
    }
  }

  private Card getFoundationTop(int foundationIndex){
    return foundationSizes[foundationIndex] == 0 ?
        null :
        foundations[foundationIndex][foundationSizes[foundationIndex] - 1];
  }

  public final boolean canPlaceOnFoundation(int foundationIndex, Card card) {
    // An empty foundation takes only an ace; otherwise the card must be the same suit and one rank
    // above the top, for example "S2" on "SA".
    if( foundationSizes[foundationIndex] == 0 ){
        return card.isAce();
    }
    else{
      Card foundationTop = foundations[foundationIndex][foundationSizes[foundationIndex] - 1];
      return foundationTop.isOneAboveSameSuit(card);
    }
  }

  public final void addToFoundation(int foundationIndex, Card card) {
    // Appends without any check, so canPlaceOnFoundation should be called first.
    foundations[foundationIndex][foundationSizes[foundationIndex]] = card;
    foundationSizes[foundationIndex]++;      
  }

  public final boolean canPlaceOnTableau(int tableauIndex, Card card) {
    // An empty column takes only a king; otherwise the top card must be one rank above the card
    // and of the other color (S and C versus D and H), for example "S4" on "D5".
    if( tableauSizes[tableauIndex]==0 ){        
      return card.isKing();
    }
    else{
      Card tableauTop = tableau[tableauIndex][tableauSizes[tableauIndex] - 1];
      return tableauTop.isOneAboveAlternate(card);
    }
  }

  public final void resetWaste() {
    // Drops every waste card by replacing the array with 54 slots; stockRemaining is left as it
    // is.
    waste = new Card[54];
    wasteSize = 0;
  }

  public final void removeFromTableau(int tableauIndex, int numCards) {
    // Clears the top numCards slots from the top down, then shrinks the size; for example, size 5
    // with numCards 2 nulls indexes 4 and 3 and leaves size 3.
    for (int i = tableauSizes[tableauIndex] - 1; i >= tableauSizes[tableauIndex] - numCards; i--){
      tableau[tableauIndex][i] = null;
    }
    tableauSizes[tableauIndex] -= numCards;
  }

  public final void removeFromFoundation(int foundationIndex) {
    // Takes off the top card, so the foundation must not be empty.
    foundations[foundationIndex][foundationSizes[foundationIndex] - 1] = null;
    foundationSizes[foundationIndex]--; 
  }

  private Card getWasteTop() {
    return wasteSize == 0 ? null : waste[wasteSize - 1];
  }

  private int useRecycle(){
    return --recyclesLeft;
  }

  /**
   * Rebuilds the waste from concatenated two-character codes, bottom card first, with "--" meaning
   * empty; for example, "S2H5" gives a wasteSize of 2. The array has STOCK_SIZE slots, so at most
   * 24 cards fit, and a trailing odd character is ignored.
   */
  public final void loadWaste(String wasteAsString) {
    
    // Create new deck array
    waste=new Card[STOCK_SIZE];
    
    if(wasteAsString.equals("--")){// Empty deck string
      wasteSize=0;
    }
    else{// Deck string is not empty
      
      wasteSize=wasteAsString.length()/2;
      
      // Compose deck array
      for(int i=0; i<wasteAsString.length()/2; i++){
        int beginIndex = i*2;
        int endIndex = beginIndex + 2;
        
        String subString = wasteAsString.substring(beginIndex, endIndex);
        waste[i]=Card.parse(subString);
      }
    }
  }
  
  /**
   * Takes four strings in foundation order, each either a bottom-first run of two-character codes
   * or "--" for an empty foundation; each size is its number of codes.
   */
  public final void loadFoundations(List foundationStrings) {
    foundations=new Card[FOUNDATION_COUNT][];
    foundationSizes=new int[FOUNDATION_COUNT];
    
    for(int i=0; i<FOUNDATION_COUNT; i++){
      foundations[i]=new Card[RANK_COUNT];
      
      if( ((String)foundationStrings.get(i)).equals("--") ){// Empty discard string
        foundationSizes[i]=0;
      }
      else{// Discard string is not empty
        for(int j=0; j<((String)foundationStrings.get(i)).length()/2; j++){
          int beginIndex = j*2;
          int endIndex = beginIndex + 2;
          
          String cardName = ((String)foundationStrings.get(i)).substring(beginIndex,endIndex);
          
          foundations[i][j]=Card.parse(cardName);
        }
        foundationSizes[i]=((String)foundationStrings.get(i)).length()/2;
      }
    }
  }
  
  /**
   * Takes seven column strings, bottom card first; "--" leaves a column at size 0 because the new
   * sizes array starts at zero.
   */
  public final void loadTableau(List tableauStrings) {
    tableau=new Card[TABLEAU_COUNT][];
    tableauSizes=new int[TABLEAU_COUNT];
    
    // Create each column
    for(int i=0; i<TABLEAU_COUNT; i++){
      tableau[i]=new Card[MAX_TABLEAU_DEPTH];
      
      if( ((String)tableauStrings.get(i)).equals("--") ){// Empty column string
        // Don't add any Cards to this column
        continue;
      }
      else{// Column is not empty
        
        // Add Cards to this column
        for(int j=0; j<((String)tableauStrings.get(i)).length()/2; j++){    

          int beginIndex = j*2;
          int endIndex = beginIndex + 2;
          
          String stringToParse = ((String)tableauStrings.get(i)).substring(beginIndex,endIndex);
          tableau[i][j]=Card.parse(stringToParse);
        }
        
        tableauSizes[i] = ((String)tableauStrings.get(i)).length()/2 ;
      }
    }
  }

  public final void removeFromWaste(int numCards) {
    // Nulls the top numCards slots and shrinks wasteSize; numCards must not exceed wasteSize, or
    // the loop would index below zero.
    for (int i = wasteSize - 1; i >= wasteSize - numCards; i--){
      waste[i] = null;
    }
    wasteSize -= numCards;
  }

  public final void addToStock(int numCards) {
    stockRemaining += numCards;
  }

  private void removeFromStock(int numCards) {
    stockRemaining -= numCards;
  }
  
  /**
   * A first-in, first-out queue of command strings: pollCommand returns and removes the oldest, or
   * returns null when the queue is empty, and getCommands returns this same queue object.
   */
  private Queue pendingCommands = new LinkedList();
    
  public final void addCommand( String command ){
    pendingCommands.add(command);
  }
  public final String pollCommand(){
    return (String) pendingCommands.poll();
  }
  public final Queue getCommands(){
    return pendingCommands;
  }
}
