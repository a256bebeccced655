/*
 * Represents one command as a type string plus whatever fields that type uses, and converts
 * between text and objects. parse splits a line on spaces, takes the first token as the type and
 * fills the matching fields: a deck order, a dealt Board, lists of open or closed cards, a score,
 * or the to, from and cards of an undo. toString writes the other direction for OPEN, MOVE, SCORE,
 * DECK and UNDO; any other type prints as its name followed by a space. The public constructors
 * build commands by type, moves or an open variant.
 */
package com.syvavex.solitaire.game.session;

import android.util.Pair;

import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Commands are used to execute certain actions in a game
 */
public final class Command {
  
  private String type;
  private String extra;
  /**
   * This is empty by default, so a DECK command without an order prints as "DECK ".
   */
  private int[] deckOrder = new int[0];
  /**
   * OPEN_STOCK makes toString write "OPEN K"; any other value writes "V" and the number, so 3
   * gives "OPEN V3".
   */
  private int openVariant = OPEN_STOCK;
  private Board board;
  private int score;
  private int position;
  /**
   * parse fills this with pairs of (Integer position, Card) for CLOSED commands.
   */
  private List closedCards;
  private List openCards;
  private Card card;
  private String from;
  private String to;
  private String cards;
    
  public static final String DECK_TYPE = "DECK";
  public static final String DEAL_TYPE = "DEAL";
  public static final String OPEN_TYPE = "OPEN";
  public static final String OPEN_V_TYPE = "OPEN V";
  public static final String MOVE_TYPE = "MOVE";
  public static final String SCORE_TYPE = "SCORE";
  public static final String CLOSED_TYPE = "CLOSED";
  public static final String UNDO_TYPE = "UNDO";
  
  public static final int OPEN_STOCK = -1;
  public static final int NO_OPEN_VARIANT = 0;

  public static final int OPEN_VARIANT_ONE = 1;
  public static final int OPEN_VARIANT_TWO = 2;
  public static final int OPEN_VARIANT_THREE = 3;
  public static final int OPEN_VARIANT_FIVE = 5;
  public static final int OPEN_VARIANT_SEVEN = 7;
  public static final int OPEN_VARIANT_EIGHT = 8;
  public static final int OPEN_VARIANT_NINE = 9;
    
	public Command(String type) {
		this.type = type;
	}
	
	public Command(){
	}
	
	public Command(String from, String to){
	  this.type = Command.MOVE_TYPE;
	  this.from = from;
	  this.to = to;
	  // cards is set to an empty string so that toString does not print "null" for it.
	  this.cards = "";
	}
	
	public Command(String from, String to, String cards){
	  this.type = Command.MOVE_TYPE;
	  this.from = from;
	  this.to = to;
	  this.cards = cards;
	}
    
    private Command(Board board) {
      this.type = Command.DEAL_TYPE;
      this.board = board;
    }
	
	private Command(String type, String cardString, int position){
	  this.type = type;
    // The card follows Card.parse's rules, so it may be null.
    this.card = Card.parse(cardString);
    this.position = position;
	}
	
    private Command(String from, Card card) {
      this.type = Command.MOVE_TYPE;
      this.from = from;
      this.card = card;
    }
	
	public Command(String type, int openVariant){
	  this.type = type;
	  // With OPEN_TYPE, the variant chooses between "K" and "V<n>" in toString.
	  this.openVariant = openVariant;
	}
	
    public final String getType() {
      return type;
    }

    private String getExtra() {
      return extra;
    }

    public final Board getBoard() {
      return board;
    }

    public final int getScore() {
      return score;
    }
    
    private int getPosition() {
      return position;
    }

    private List getClosedCards() {
      return closedCards;
    }

    public final List getOpenCards() {
      return openCards;
    }

    private Card getCard() {
      return card;
    }
	
	public static Command parse(String commandStr){
		
		Log.d("Attempting to create command from string: " + commandStr);
		
		// A type that matches none of the branches below leaves only type set.
		Command c = new Command();
		StringTokenizer st = new StringTokenizer(commandStr, " ");
	
		c.type = st.nextToken();
		
		if(c.type.equals(Command.DECK_TYPE)){//DECK command
		  
		  // Check for set deck order
		  if( st.hasMoreTokens() ){
		    String deckOrder = st.nextToken();
		    
		    // Always reads exactly nine digits, so the order token needs at least nine characters;
		    // for example, "012345678" gives 0 through 8.
		    c.deckOrder = new int[9];
		  
            for( int i = 0; i<c.deckOrder.length; i++){
              c.deckOrder[i] = deckOrder.charAt(i)-48;//Ascii code of '0' is 48
            }
		  }
		}
		else if(c.type.equals(Command.DEAL_TYPE)){//DEAL command
			// The deal token must hold at least 14 characters, as Board.parseBoard reads them.
			c.board = Board.parseBoard(st.nextToken());
		}
		else if(c.type.equals(Command.OPEN_TYPE)){//OPEN command
    		c.openCards = new ArrayList();
    		String openCardsString = st.nextToken();
            // The single token is read two characters at a time; "##" adds a placeholder and "--"
            // adds null, since that is what Card.parse returns for them.
            for(int i = 0; i<openCardsString.length()/2; i++){
              c.openCards.add(Card.parse(openCardsString.substring(i*2, (i+1)*2)));
            }
		}
        else if(c.type.equals(Command.CLOSED_TYPE)){//CLOSED command

          c.closedCards = new ArrayList();
          
          while(st.hasMoreTokens()){
            String closedCard = st.nextToken();
            Card card = Card.parse(closedCard.substring(0, 2));
            // Each token is a card code followed by position digits, so "S412" adds the pair (12,
            // S4); a non-numeric position makes Integer.parseInt throw NumberFormatException.
            Integer position = Integer.parseInt(closedCard.substring( 2, closedCard.length() ));
            
            c.closedCards.add( new Pair( position, card ) );            
          }
        }
		else if(c.type.equals(Command.SCORE_TYPE)){//SCORE command
        	// A non-numeric score makes Integer.parseInt throw NumberFormatException.
        	c.score = Integer.parseInt(st.nextToken());
		}
		else if(c.type.equals(Command.UNDO_TYPE)){//UNDO command
		  // UNDO tokens come in the order to, from, cards, the reverse of MOVE's from, to.
		  c.to = st.nextToken();
		  c.from = st.nextToken();
		  c.cards = st.nextToken();
		}
	
		return c;
	}
	
	@Override
  public final String toString(){
        
        StringBuffer commandBuffer = new StringBuffer();
        commandBuffer.append(this.type).append(" ");
        
        if(this.type.equals(Command.OPEN_TYPE)){
          
          if( Command.OPEN_STOCK == this.openVariant ){
            commandBuffer.append("K");
          }
          else{
            commandBuffer.append("V"+this.openVariant);
          }
        }
        else if(this.type.equals(Command.MOVE_TYPE)){
          // For example, "MOVE a b " when cards is empty, with a trailing space.
          commandBuffer.append(from).append(" ").append(to).append(" ").append(cards);
        }
        else if( this.type.equals(Command.SCORE_TYPE) ){
          commandBuffer.append(score);
        }
        else if( this.type.equals(Command.DECK_TYPE) ){
          // Each entry is written as its decimal digits, so entries 0 to 9 round-trip with parse,
          // which reads one character per entry.
          for(int i=0; i<this.deckOrder.length; i++){
            commandBuffer.append(String.valueOf(this.deckOrder[i]));
          }
        }
        else if( this.type.equals(Command.UNDO_TYPE) ){
          // The same order parse reads: to, from, cards. For example, "UNDO V1 V0 S4".
          commandBuffer.append(to).append(" ").append(from).append(" ").append(cards);
        }
        
        return commandBuffer.toString();
    }

    public final String getFrom() {
      return from;
    }

    public final String getTo() {
      return to;
    }

    public final String getCards() {
      return cards;
    }
}
