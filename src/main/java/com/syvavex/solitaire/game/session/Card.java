/*
 * Encodes a playing card as one int, 5 + suit index × 13 + rank index, where the indexes come from
 * the SUIT_CHARS and RANK_CHARS strings and value 1 marks the placeholder "##". parse and toString
 * convert between that int and two-character codes, and Board's placement checks derive rank and
 * color from it.
 */
package com.syvavex.solitaire.game.session;

/**
 * Class used to represent a single standard playing card
 */
public final class Card {
    
  public static final String HIDDEN_CARD = "YY"; 
  public static final String EMPTY_CARD = "##";
  
  private static final String SUIT_CHARS = "SCDH";
  private static final String RANK_CHARS = "A234567890JQK";
	
	/**
	 * This flag is kept apart from value: Card() and the private constructor mark a card empty,
	 * while setValue and a successful parse clear the flag.
	 */
	private boolean empty;
  private int value;	
	
	public Card(int value, @SuppressWarnings("unused") byte fill) {
		this.value = value;
		this.empty = false;
	}
	
	private Card(int value) {
	  this.value=value;
	  this.empty = true;
	}

	// Value 1 denotes a placeholder card, written as "##"
	public Card(){
	  this.value = 1;
	  this.empty=true;
	}
	
  public final int getValue() {
	  return value;
	}

  public final void setValue(int value) {
    this.value = value;
    this.empty=false;
  }
  
  private boolean isPlaceholder(){
    return value == 1;
  }
  
  private void clearValue(){
    this.value = 1;
  }
  
  public final boolean isEmpty(){
    return empty;
  }
  
  public final void setEmpty(){
    empty = true;
  }
  
	public static Card parse(String in) {
	  
		// Codes are case-insensitive; "##" gives a placeholder Card, while "--" or any length
		// other than two gives null. For example, "S2" gives 5 + 0×13 + 1 = 6.
		if (in.length()!= 2 ) return null;
		
		Card card = new Card();
    String cardName = in.toUpperCase();
    
    char suitName = cardName.charAt(0);
    char rankName = cardName.charAt(1);
    
    if( suitName=='#' && rankName=='#' ){      
      return card;
    }    
    else if( suitName=='-' && rankName=='-' ){
      return null;
    }
    else{
      card.value = 5 + SUIT_CHARS.indexOf(suitName)*13 + RANK_CHARS.indexOf(rankName);
      card.empty=false;
      return card;
    }
	}
	
	@Override
  public final String toString() {
	  
	  String cardName =null;
	  // Reverses parse: value 6 gives index 1, suit 'S' (1/13 = 0) and rank '2' (1%13 = 1).
	  if(value==1){
	    cardName= EMPTY_CARD;
	  }
	  else{
	    int index = value-5;
	    StringBuffer cardNameBuf = new StringBuffer();
	    
	    char suitChar = SUIT_CHARS.charAt(index/13);
	    char rankChar = RANK_CHARS.charAt(index%13);
	    
	    cardNameBuf.append(suitChar).append(rankChar);
	    cardName = cardNameBuf.toString();
	  }
		
		return cardName;
	}
	
	private boolean sameValue(Card other){
		return this.value == other.value;
	}
	
	
  public final boolean isOneAboveAlternate(Card card) {
    
    int otherRank = (card.value -5) % 13;
    int otherSuit = (card.value-5) / 13;
    
    int thisRank = (value-5) % 13;
    int thisSuit = (value-5) / 13;
    
    // Suits 0-1 (S, C) share color 0 and suits 2-3 (D, H) share color 1, so this check needs
    // different colors and this card one rank above the argument.
    int color = (thisSuit) / 2;
    int otherColor = (otherSuit) / 2;
    
    return  (Math.abs(color - otherColor) == 1)
        &&  (thisRank - otherRank == 1)
        &&  (thisRank != 0);
  }
		

  public final boolean isOneAboveSameSuit(Card card) {
	  
	  int otherRank = (card.value -5)% 13;
	  int otherSuit = (card.value-5) / 13;
	  
	  int thisRank = (value-5) % 13;
	  int thisSuit = (value-5) / 13;
	  
	  // Here the argument must be one rank above this card, the reverse of the order in
	  // isOneAboveAlternate.
	  return (otherRank - thisRank == 1) &&
	         (thisSuit == otherSuit);
	}

  public final boolean isKing() {
    // value>=5 excludes the placeholder value 1; rank index 12 is the last character of
    // RANK_CHARS.
    return (value>=5)&&((value-5)%13) == 12;
  }
  
  public final boolean isAce() {
    return (value>=5)&&((value-5)%13) == 0;
  }
  
}
