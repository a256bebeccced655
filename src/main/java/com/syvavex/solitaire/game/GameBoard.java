/*
 * Shows a solitaire deal on an OpenGL surface and turns touch gestures into card moves. The view
 * keeps its own Pile lists for seven tableau columns, four foundations, the stock, the waste and a
 * fan of up to two extra waste cards, placed at slot positions fixed in the constructor. Each
 * change is mirrored into the session Board and reported to the SolitaireGameModel. Dealt or
 * uncovered cards stay blank until onCardsOpened supplies them, and pendingSources records, in
 * step with the board's command queue, which list each answer belongs to. Pile changes happen
 * under the renderer's frameLock, and loadGame must run before gestures because they read the
 * model.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;

import com.syvavex.base.BaseApplication;
import com.syvavex.solitaire.game.session.Board;
import com.syvavex.solitaire.game.session.GameEndListener;
import com.syvavex.solitaire.game.session.ModelStateListener;
import com.syvavex.solitaire.game.session.OpenCardsListener;
import com.syvavex.solitaire.game.session.SolitaireGameModel;
import com.syvavex.solitaire.game.session.UndoListener;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Gesture callbacks arrive from the TouchController set up in the constructor; open, undo, state
 * and game-end callbacks arrive through the session listener interfaces it implements, and both
 * paths edit the same pile lists.
 */
class GameBoard extends GLSurfaceView implements
		OpenCardsListener, UndoListener, ModelStateListener, GameEndListener, TouchListener {
	public static final int TOOLBAR_WIDTH = DIPConvertor.dptopx(85);
	public static final int TOOLBAR_HEIGHT = DIPConvertor.dptopx(45);

	public static final int    NO_CARD = -1;
	public static final String LAYOUT_WD = "WD";
	public static final String LAYOUT_HD = "HD";
	public static final int LIGHT_RED = -32640;
	public static final int LIGHT_GREEN = -8323200;
	public static final int LIGHT_BLUE = -8355585;
	private static final int PADDING = Dimens.scaleInt(10);
	/**
	 * Vertical step that getTableauCardPosition adds below each face-down tableau card.
	 */
	private static final int PADDING_SMALL = Dimens.scaleInt(10);
	/**
	 * Vertical step below each face-up tableau card; also the per-slot drop of the waste fan and
	 * the unit for the board's bottom edge.
	 */
	static final int TABLEAU_GAP = Dimens.scaleInt(50);
	private static final int GAP_SMALL = Dimens.scaleInt(2);
	static final int MARGIN = DIPConvertor.dptopx(7);
	LayoutListener listener;
	private StateListener callback;

	/**
	 * Code of the pile a move starts from, sent as the move's source: "D" for the waste, "V" plus
	 * a column for the tableau, "U" plus an index for a foundation. The gesture handlers set it
	 * before moveCardToFoundation or onPanEnd reads it.
	 */
	private String lastSource = null;

	private SolitaireGameModel game;
	private Board gameState;

	RectF boardRect = new RectF(0,0,0,0);
	CameraController viewport = new CameraController(this);

	List listeners = new LinkedList();

	/**
	 * Set by lockInput and cleared at the end of onUndo; while true, presses, double taps and pan
	 * starts are ignored.
	 */
	private boolean inputLocked = false;
	/**
	 * Lists whose newest card is waiting for its identity: the waste list for a deal, a tableau
	 * column for a flip. Each entry lines up with a command in the board's queue, and
	 * onCardsOpened consumes the head of both together; while it is not empty onPress does
	 * nothing.
	 */
	private Queue pendingSources = new LinkedList();

	List foundations = new ArrayList();
	List movingCards = new ArrayList();

	List tableau;
	LinkedList waste;
	LinkedList stock;
	/**
	 * Cards dealt after the first in the latest deal, drawn at getWasteFanSlot positions; they
	 * join waste at the next deal or recycle.
	 */
	List wasteFan;

	/**
	 * Pile picked up by the current drag, with draggedCards holding the piles above it; both stay
	 * locked while dragged.
	 */
	Pile capturedCard;
	List draggedCards;

	List tableauSlots;
	List foundationSlots;
	/**
	 * Placeholder piles for empty places: entry 0 is the stock, then the seven tableau slots, then
	 * the four foundation slots. onPress reads entry 0 to decide whether a tap on the stock area
	 * recycles the waste.
	 */
	List slots;

	Card stockSlot;
	Card wasteSlot;

	private Surface touchTarget;

	/**
	 * Board x of the stock card's right edge plus 4 dp, used by getBoardRect and
	 * getRemainingWidth.
	 */
	float boardEdge;

	FlingScroller scroller;
	private BoardScroller animator;
	BoardRenderer renderer;
	private TouchController touchHandler;

	Handler handler;

	public GameBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Slot layout follows the orientation at construction time. In both layouts tableau slot i
		// sits at x = (CARD_WIDTH + PADDING) * (3 - i), so slot 0 is three columns right of x = 0
		// and slot 6 three columns left; tableau column n is drawn at slot 6 - n.
		int i;
		for (i = 0; i < 4; i++) {
			foundations.add(new LinkedList());
		}
		tableau = new ArrayList();
		for (i = 0; i < 7; i++) {
			tableau.add(new LinkedList());
		}
		waste = new LinkedList();
		stock = new LinkedList();
		wasteFan = new ArrayList();
		draggedCards = new ArrayList();
		tableauSlots = new ArrayList();
		foundationSlots = new ArrayList();
		slots = new ArrayList();
		// Landscape: the tableau row is lowered by half a card plus 4 dp, the foundations stand in
		// a column left of slot 6, one card height plus padding apart, and the stock sits three
		// card widths plus margin and two paddings right of slot 0, with the waste one card left
		// of it and a sixth of a card lower.
		if (isLandscape()) {
			for (i = 0; i < 7; i++) {
				tableauSlots.add(new Card((Card.CARD_WIDTH + PADDING) * (3- i), -Card.CARD_HEIGHT / 2 - DIPConvertor.dptopx(4)));
			}
			for (i = 0; i < 4; i++) {
				foundationSlots.add(new Card(((Card) tableauSlots.get(6)).getCenterX() - 1.5F * Card.CARD_WIDTH -
				               MARGIN - PADDING,
				               -Card.CARD_HEIGHT / 2 - (Card.CARD_HEIGHT + PADDING) * i - DIPConvertor.dptopx(4)));
			}
			stockSlot = new Card(((Card) tableauSlots.get(0)).getCenterX() + 3 * Card.CARD_WIDTH + MARGIN + PADDING * 2, -DIPConvertor.dptopx(4) - Card.CARD_HEIGHT / 2);
			wasteSlot = new Card(stockSlot.getCenterX() - Card.CARD_WIDTH - PADDING, stockSlot.getCenterY() - Card.CARD_HEIGHT / 6.0F);
			slots.add(new Pile(new com.syvavex.solitaire.game.session.Card(4, (byte) 0), stockSlot));
			for (i = 0; i < 7; i++) {
				slots.add(new Pile(new com.syvavex.solitaire.game.session.Card(3, (byte) 0), (Position) tableauSlots.get(i)));
			}
			for (i = 0; i < 4; i++) {
				slots.add(new Pile(new com.syvavex.solitaire.game.session.Card(3, (byte) 0), (Position) foundationSlots.get(i)));
			}
		}
		else {
			// Portrait: every slot has y = 0; foundation i is at x = -(CARD_WIDTH + PADDING) * i,
			// the same x as tableau slot 3 + i, and stock and waste take the x of tableau slots 0
			// and 1.
			for (i = 0; i < 4; i++) {
				foundationSlots.add(new Card((Card.CARD_WIDTH + PADDING) * -i, 0.0F));
			}
			for (i = 0; i < 7; i++) {
				tableauSlots.add(new Card((Card.CARD_WIDTH + PADDING) * (3 - i), 0.0F));
			}
			stockSlot = new Card(((Card) tableauSlots.get(0)).getCenterX(), 0.0F);
			wasteSlot = new Card(((Card) tableauSlots.get(1)).getCenterX(), 0.0F);
			slots.add(new Pile(new com.syvavex.solitaire.game.session.Card(4, (byte) 0), stockSlot));
			for (i = 0; i < 7; i++) {
				slots.add(new Pile(new com.syvavex.solitaire.game.session.Card(3, (byte) 0), (Position) tableauSlots.get(i)));
			}
			for (i = 0; i < 4; i++) {
				slots.add(new Pile(new com.syvavex.solitaire.game.session.Card(3, (byte) 0), (Position) foundationSlots.get(i)));
			}
		}
		boardEdge = stockSlot.getCenterX() + Card.CARD_WIDTH / 2 + DIPConvertor.dptopx(4);
		// Layout editor previews skip the scroller, renderer and touch setup, so those fields and
		// handler stay null there.
		if (!isInEditMode()) {
			scroller = new FlingScroller(this, context);
			animator = new BoardScroller(this);
			renderer = new BoardRenderer(this);
			BaseApplication.getInstance().isFreeVersion();
			setRenderer(renderer);
			setRenderMode(RENDERMODE_CONTINUOUSLY);
			touchHandler = new TouchController(getContext());
			setOnTouchListener(touchHandler);
			touchHandler.setGestureCallbacks(this);
			handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Builds the piles from the game's board. It appends without clearing, so the lists must be
	 * empty first, as after construction or onPause.
	 */
	public final void loadGame(SolitaireGameModel gameModel) {
		game = gameModel;
		setBoardState(game.getBoard());
		if (gameState != null) {
			int i;
			for (int index = 0; index < 7; ++index) {
				for (i = 0; i < gameState.getTableauSize(index); ++i) {
					// Rows are added in order because getTableauCardPosition reads the rows
					// already in the column to find the offset of row i.
					Pile pile = new Pile(gameState.getTableauCard(index, i), this.getTableauCardPosition(index, i));
					((LinkedList) tableau.get(index)).add(pile);
				}
			}
			for (i = 0; i < gameState.getStockRemaining(); ++i) {
				stock.add(new Pile(new com.syvavex.solitaire.game.session.Card(), stockSlot));
			}
			for (i = 0; i < 4; ++i) {
				for (int index = 0; index < gameState.getFoundationSize(i); ++index) {
					((LinkedList) foundations.get(i)).add(new Pile(gameState.getFoundationCard(i, index), this.getFoundationSlot(i)));
				}
			}
			// The last getPendingMoves() waste cards belong to the fan. With a waste of 5 and 2
			// pending, cards 0 to 2 go on the waste slot and cards 3 and 4 to fan slots 0 and 1.
			for (i = 0; i < gameState.getWasteSize() - gameState.getPendingMoves(); ++i) {
				waste.add(new Pile(gameState.getWasteCard(i), wasteSlot));
			}
			for (i = 0; i < gameState.getPendingMoves(); ++i) {
				wasteFan.add(new Pile(gameState.getWasteCard(gameState.getWasteSize() + i - gameState.getPendingMoves()), getWasteFanSlot(i)));
			}
			// Replays the board's waiting open commands: "D" waits on the waste, and for any other
			// command the digits after the first character name the tableau column, so the queue
			// stays aligned for onCardsOpened.
			for (String command : (Queue<String>)gameState.getCommands()) {
				if (command.equals("D")) {
					pendingSources.add(waste);
				} else {
					pendingSources.add(tableau.get(Integer.parseInt(command.substring(1))));
				}
			}
		}
	}

	private void setBoardState(Board boardState) {
		gameState = boardState;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("gameboard resume");
	}

	/**
	 * Drops every pile so that loadGame or onStateChanged can rebuild them from the board.
	 */
	@Override
	public void onPause() {
		super.onPause();

		stock.clear();
		waste.clear();
		wasteFan.clear();
		pendingSources.clear();

		int index;
		for (index = 0; index < 4; ++index) {
			((LinkedList) foundations.get(index)).clear();
		}
		for (index = 0; index < 7; ++index) {
			((LinkedList) tableau.get(index)).clear();
		}
		Log.d("gameboard pause");
	}

	private SolitaireGameModel getGame() {
		return this.game;
	}

	/**
	 * Board y grows upward, so top is 0 and bottom is negative, leaving room below tableau slot 6
	 * for thirteen TABLEAU_GAP steps plus 8 dp. Sides are the outer card edges plus 4 dp: tableau
	 * slots 6 and 0 in portrait, foundation 0 and the stock or boardEdge in landscape.
	 */
	final RectF getBoardRect() {
		RectF rect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		rect.top = 0.0F;
		rect.bottom = ((Card) tableauSlots.get(6)).getCenterY() - Card.CARD_HEIGHT / 2 - TABLEAU_GAP * 13 - DIPConvertor.dptopx(8);
		if (isLandscape()) {
			rect.right = Math.max(stockSlot.getCenterX() + Card.CARD_WIDTH / 2, boardEdge) + DIPConvertor.dptopx(4);
			rect.left = ((Card) foundationSlots.get(0)).getCenterX() - Card.CARD_WIDTH / 2 - DIPConvertor.dptopx(4);
		}
		else {
			rect.left = ((Card) tableauSlots.get(6)).getCenterX() - DIPConvertor.dptopx(4) - Card.CARD_WIDTH / 2;
			rect.right = ((Card) tableauSlots.get(0)).getCenterX() + DIPConvertor.dptopx(4) + Card.CARD_WIDTH / 2;
		}
		return rect;
	}

	/**
	 * Tap area for the stock: the stock card's width, from its top down past the second fan slot,
	 * to that slot's bottom in landscape or 16 dp below it in portrait. hitStock and the recycle
	 * test in onPress both use it.
	 */
	final RectF getStockRect() {
		RectF rect = new RectF();
		rect.top = stockSlot.getBounds().top;
		rect.right = stockSlot.getBounds().right;
		rect.bottom = isLandscape() ? getWasteFanSlot(1).getBounds().bottom : getWasteFanSlot(1).getCenterY() - Card.CARD_HEIGHT / 2 - DIPConvertor.dptopx(16);
		rect.left = stockSlot.getBounds().left;
		return rect;
	}

	/**
	 * Same as the board rectangle except the right edge, placed one card width plus MARGIN right
	 * of tableau slot 0's center.
	 */
	RectF getVisibleRect() {
		RectF result = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		RectF boardRect = getBoardRect();
		result.left = boardRect.left;
		result.top = boardRect.top;
		result.bottom = boardRect.bottom;
		result.right = ((Card) tableauSlots.get(0)).getCenterX() + Card.CARD_WIDTH + MARGIN;
		return result;
	}

	/**
	 * Maps board coordinates to view pixels in place: scale by zoom, shift so the viewport center
	 * lands at the view center, then flip y because screen y grows downward.
	 */
	private PointF toScreenPoint(PointF point) {
		point.x = point.x * viewport.zoom + (renderer.viewWidth / 2 - viewport.centerX * viewport.zoom);
		point.y = point.y * viewport.zoom + (renderer.viewHeight / 2 - viewport.centerY * viewport.zoom);
		point.y = renderer.viewHeight - point.y;
		return point;
	}

	/**
	 * Inverse of toScreenPoint, also in place. With viewWidth 1000, zoom 2 and center x 100,
	 * screen x 600 gives (600 - (500 - 200)) / 2 = 150. viewWidth / 2 is integer division, so an
	 * odd width drops half a pixel.
	 */
	public final PointF toBoardPoint(PointF point, float scale, float offsetX, float offsetY) {
		point.y = renderer.viewHeight - point.y;
		point.x = (point.x - (renderer.viewWidth / 2 - offsetX * scale)) / scale;
		point.y = (point.y - (renderer.viewHeight / 2 - offsetY * scale)) / scale;
		return point;
	}

	public final PointF toBoardPoint(PointF point) {
		return toBoardPoint(point, viewport.zoom, viewport.centerX, viewport.centerY);
	}

	/**
	 * Edges are excluded, and y is tested with top above bottom because board y grows upward.
	 */
	private static boolean containsPoint(RectF rect, float x, float y) {
		return x > rect.left && x < rect.right && y < rect.top && y > rect.bottom;
	}

	/**
	 * Returns (column, row) of a face-up, unlocked, idle tableau card under the point, or null.
	 * Each column is scanned from its top card down and stops at the first face-down card. A hit
	 * that can go on another column, or a top card that can go on a foundation, is returned at
	 * once; otherwise the first hit found is kept.
	 */
	private Pair findCardAt(PointF point) {
		int cardIndex;
		LinkedList column;
		int columnIndex;
		Pile pile;
		int findIndex;
		Pair retval = null;
		for (columnIndex = 0; columnIndex < tableau.size(); ++columnIndex) {
			column = (LinkedList) tableau.get(columnIndex);
			for (cardIndex = column.size() - 1; cardIndex >= 0; --cardIndex) {
				pile = (Pile) column.get(cardIndex);
				if ( pile.getCard().isEmpty() ) {
					break;
				}
				if (pile != null && containsPoint(pile.getPosition().getBounds(), point.x, point.y)) {
					if (!pile.isLocked() && !pile.hasPending()) {
						boolean useRetval = false;
						for (findIndex = 0; findIndex < tableau.size(); ++findIndex) {
							if (findIndex != columnIndex && gameState.canPlaceOnTableau(findIndex, pile.getCard())) {
								useRetval = true;
								break;
							} 
						}
						// Only a column's top card may go to a foundation, so the foundation test
						// runs for the last row alone.
						if (!useRetval && cardIndex == column.size() - 1) {
							for (findIndex = 0; findIndex < foundations.size(); ++findIndex) {
								if (gameState.canPlaceOnFoundation(findIndex, pile.getCard())) {
									useRetval = true;
									break;
								} 
							}
						}
						if (useRetval) { return new Pair(columnIndex, cardIndex); } 
						if (retval == null) { retval = new Pair(columnIndex, cardIndex); } 
					} } }
		}
		return retval;
	}

	/**
	 * Index of the foundation whose idle top pile is under the point, or NO_CARD; only foundations
	 * holding more than one pile are tested.
	 */
	private int findFoundationAt(PointF point) {
		int i;
		LinkedList list;
		Pile pile;
		for (i = 0; i < foundations.size(); ++i) {
			list = (LinkedList) foundations.get(i);
			if (list.size() > 1) {
				pile = (Pile) list.getLast();
				if (pile != null && containsPoint(pile.getPosition().getBounds(), point.x, point.y) && !pile.isLocked() && !pile.hasPending()) {
					return i;
				} }
		}
		return NO_CARD;
	}

	/**
	 * A hit sets lastSource to "D". The board's pending count drops only when the card leaves the
	 * fan (removeFromWaste).
	 */
	private Pile findWasteAt(PointF point) {
		Pile retval;
		// With no fan the waste top is tested; with a fan only its last card is tested, never the
		// waste top.
		if (wasteFan.isEmpty()) {
			if (!waste.isEmpty()) {
				retval = ((Pile) waste.getLast());
				if (retval != null && containsPoint(retval.getPosition().getBounds(), point.x, point.y) && !retval.isLocked()&& !retval.hasPending()) {
					lastSource = "D";
					return retval;
				} }
		}
		else {
			retval = (Pile) wasteFan.get(wasteFan.size() - 1);
			if (retval != null && containsPoint(retval.getPosition().getBounds(), point.x, point.y) && !retval.isLocked() && !retval.hasPending()) {
				lastSource = "D";
				return retval;
			}
		}
		return null;
	}

	/**
	 * Handles a tap on a face-down column top: the column is queued in pendingSources, an "R"
	 * command with its index is stored on the board and the model is asked to open it, so the card
	 * stays blank until onCardsOpened. A column already queued is refused, so one card is not
	 * requested twice.
	 */
	private boolean flipCardAt(PointF point) {
		for (int i = 0; i < 7; ++i) {
			LinkedList list = (LinkedList) tableau.get(i);
			if (list.isEmpty()) {
				continue;
			}
			Pile pile = (Pile) list.getLast();
			if (pile != null && pile.getCard().isEmpty() && containsPoint(pile.getPosition().getBounds(), point.x, point.y) && !pile.isLocked() && !pile.hasPending()) {
				if (pendingSources.contains(tableau.get(i))) {
					Log.d("Attempt to reopen card");
					return false;
				}
				pendingSources.add(tableau.get(i));
				gameState.addCommand("R" + i);
				game.sendOpen(i);
				callback.onStateChanged(false);
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the tap is in the stock rectangle and any of the first four stock piles is
	 * unlocked and idle; an empty stock gives false, which lets onPress fall through to recycling.
	 */
	private boolean hitStock(PointF point) {
		Pile pile = null;
		int i;
		for (i = 0; i < Math.min(4, stock.size()); ++i) {
			pile = (Pile) stock.get(i);
			if (pile != null && containsPoint(getStockRect(), point.x, point.y) && !pile.isLocked() && !pile.hasPending()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts the fan cards on the waste in fan order and zeroes the board's pending count, since
	 * none of them is a fan card any more.
	 */
	private void moveFanToWaste() {
		gameState.clearPending();
		int i;
		for (i = 0; i < wasteFan.size(); ++i) {
			waste.addLast(wasteFan.get(i));
			((Pile) waste.getLast()).moveAnimated(wasteSlot, true);
		}
		wasteFan.clear();
	}

	/**
	 * Deals up to three cards: the stock's last pile to the waste, then up to two more into fan
	 * slots 0 and 1, each drawn on the board and the fan ones counted as pending. With two cards
	 * left, one goes to the waste and one to fan slot 0. The "D" command and the waste entry in
	 * pendingSources let onCardsOpened fill the blank piles in. A non-empty stock is needed, which
	 * hitStock ensures.
	 */
	private void dealFromStock() {
		// The previous fan is flushed first so the fan indices below start at 0.
		moveFanToWaste();
		waste.addLast(stock.removeLast());
		((Pile) waste.getLast()).moveAnimated(wasteSlot, true);
		gameState.drawToWaste();
		int count = Math.min(stock.size(), 2);
		for (int i = 0; i < count; ++i) {
			wasteFan.add(stock.removeLast());
			((Pile) wasteFan.get(i)).moveAnimated(getWasteFanSlot(i), true);
			gameState.incrementPending();
			gameState.drawToWaste();
		}
		pendingSources.add(waste);
		gameState.addCommand("D");
		game.sendOpen();
		callback.onStateChanged(true);
	}

	private boolean hitEmptyStock(PointF point) {
		Pile pile = (Pile) slots.get(0);
		return pile != null && !pile.isHidden() && containsPoint(getStockRect(), point.x, point.y);
	}

	/**
	 * Turns the waste back into the stock. Reversing first keeps the deal order: waste [a, b, c],
	 * with a drawn first, becomes stock [c, b, a], and removeLast deals a again. Every card is
	 * blanked, and the board's waste cards are read for the model before resetWaste clears them.
	 */
	private void recycleWaste() {
		moveFanToWaste();
		Collections.reverse(waste);
		stock.addAll(waste);
		waste.clear();
		for (int i = 0; i < stock.size(); ++i) {
			((Pile) stock.get(i)).getCard().setEmpty();
			((Pile) stock.get(i)).moveAnimated(stockSlot, true);
		}
		game.sendMoves("D", "K", gameState.getWasteCards());
		callback.onStateChanged(true);
		gameState.setStockRemaining(stock.size());
		gameState.resetWaste();
		gameState.clearPending();
	}

	/**
	 * Places a face-up pile on the first foundation that accepts it, reports the move from
	 * lastSource, then takes the pile off its column top or the waste; a null or face-down pile,
	 * or one no foundation takes, is left alone.
	 */
	private void moveCardToFoundation(Pile pile) {
		boolean moved = false;
		if (pile != null && !pile.getCard().isEmpty()) {
			for (int i = 0; i < foundations.size(); ++i) {
				LinkedList list = (LinkedList) foundations.get(i);
				if (!gameState.canPlaceOnFoundation(i, pile.getCard())) {
					continue;
				}
				pile.moveAnimated(getFoundationSlot(i), true);
				list.addLast(pile);
				game.sendMove(lastSource, "U" + i, pile.getCard().toString());
				callback.onStateChanged(true);
				gameState.addToFoundation(i, pile.getCard());
				moved = true;
				break;
			}
			if (moved) {
				removeFromTableau(pile);
			}
		}
	}

	@Override
	public final void onPress(float x, float y) {
		// Taps act only while playing, with no card waiting to open, nothing animating and input
		// unlocked; one tap deals, recycles or flips, in that order of priority.
		if (game.isPlaying() && pendingSources.isEmpty() && !isAnimating() && !inputLocked) {
			Log.i("click");
			renderer.frameLock.lock();
			// dealing or recycling waits until the cards on the waste are opened
			boolean fanOpened = false;
			for ( Pile pile : (List<Pile>)wasteFan ) {
				if (!pile.getCard().isEmpty()) {
					fanOpened = true;
					break;
				}
			}
			// Right after a deal whose cards are still blank, the waste top and every fan card are
			// blank, so canDeal is false; an empty waste always allows it.
			boolean canDeal;
			if (!waste.isEmpty()) {
				canDeal = !((Pile) waste.getLast()).getCard().isEmpty() | fanOpened;
			} else {
				canDeal = true;
			}
			PointF point = toBoardPoint(new PointF(x, y));
			if (hitStock(point) && canDeal) {
				dealFromStock();
			} else {
				// A visible stock placeholder is the recycle condition, tested with the same tap
				// rectangle as hitStock.
				Pile pile = (Pile) slots.get(0);
				if (pile != null && !pile.isHidden() && containsPoint(getStockRect(), point.x, point.y) && canDeal) {
					recycleWaste();
				} else {
					flipCardAt(point);
				}
			}
			renderer.frameLock.unlock();
		}
	}

	/**
	 * Like isAnimating but without the foundations, so onDoubleTap still works while a foundation
	 * pile is animating. Both use |= and scan every pile rather than stopping early.
	 */
	private boolean hasMovingCards() {
		boolean moving = false;
		for ( LinkedList<Pile> list : (List<LinkedList<Pile>>)tableau ) {
			for (Pile pile : list) {
				moving |= pile.hasPending();
			}
		}
		for ( Pile pile : (LinkedList<Pile>)waste ) {
			moving |= pile.hasPending();
		}
		for ( Pile pile : (List<Pile>)wasteFan ) {
			moving |= pile.hasPending();
		}
		for ( Pile pile : (LinkedList<Pile>)stock ) {
			moving |= pile.hasPending();
		}
		return moving;
	}

	public final boolean isAnimating() {
		boolean moving = false;
		for ( LinkedList<Pile> list : (List<LinkedList<Pile>>)foundations ) {
			for (Pile pile : list) {
				moving |= pile.hasPending();
			}
		}
		for ( LinkedList<Pile> list : (List<LinkedList<Pile>>)tableau ) {
			for (Pile pile : list) {
				moving |= pile.hasPending();
			}
		}
		for ( Pile pile : (LinkedList<Pile>)waste ) {
			moving |= pile.hasPending();
		}
		for ( Pile pile : (List<Pile>)wasteFan ) {
			moving |= pile.hasPending();
		}
		for ( Pile pile : (LinkedList<Pile>)stock ) {
			moving |= pile.hasPending();
		}
		return moving;
	}

	/**
	 * True when the point is inside any pile's bounds or, failing that, any placeholder slot; a
	 * slot hit returns the initial true directly.
	 */
	private boolean isPointOnCard(float x, float y) {
		boolean result = true;
		PointF point = toBoardPoint(new PointF(x, y));
		boolean hit = false;
		for ( LinkedList<Pile> list : (List<LinkedList<Pile>>)tableau ) {
			for ( Pile pile : list ) {
				if (containsPoint(pile.getPosition().getBounds(), point.x, point.y)) {
					hit = true;
				}
			}
		}
		if (!hit) {
			for ( LinkedList<Pile> list : (List<LinkedList<Pile>>)foundations ) {
				for ( Pile pile : list ) {
					if (containsPoint(pile.getPosition().getBounds(), point.x, point.y)) {
						hit = true;
					}
				}
			}
		}
		if (!hit) {
			for ( Pile pile : (LinkedList<Pile>)stock ) {
				if (containsPoint(pile.getPosition().getBounds(), point.x, point.y)) {
					hit = true;
					break;
				}
			}
		}
		if (!hit) {
			for ( Pile pile : (LinkedList<Pile>)waste ) {
				if (containsPoint(pile.getPosition().getBounds(), point.x, point.y)) {
					hit = true;
					break;
				}
			}
		}
		if (!hit) {
			for ( Pile pile : (List<Pile>)wasteFan ) {
				if (containsPoint(pile.getPosition().getBounds(), point.x, point.y)) {
					hit = true;
					break;
				}
			}
		}
		if (!hit) {
			for ( Pile pile : (List<Pile>)slots ) {
				if (containsPoint(pile.getPosition().getBounds(), point.x, point.y)) {
					return result;
				}
			}
			result = hit;
		} else {
			result = hit;
		}
		return result;
	}

	@Override
	public final void onDoubleTap(float x, float y) {
		Log.i("double click");
		if (!hasMovingCards() && !inputLocked) {
			renderer.frameLock.lock();
			PointF point = toBoardPoint(new PointF(x, y));
			Pair pair = findCardAt(point);
			Pile pile = null;
			// findCardAt may return a lower card that could move to another column; that does not
			// count here, and the waste is tried instead.
			if (pair != null && ((Integer)pair.second).intValue() == ((LinkedList)tableau.get(((Integer)pair.first).intValue())).size() - 1 && !((Pile)((LinkedList)tableau.get((Integer)pair.first)).getLast()).getCard().isEmpty()) {
				lastSource = "V" + pair.first;
				pile = (Pile)((LinkedList)tableau.get((Integer)pair.first)).getLast();
			} else {
				pile = findWasteAt(point);
			}
			if ( pile != null ) {
				moveCardToFoundation(pile);
			}
			renderer.frameLock.unlock();
		}
	}

	private Card getStockSlot() {
		return stockSlot;
	}

	/**
	 * Each call builds a new Card at the slot center rather than handing out the slot object.
	 */
	private Card getFoundationSlot(int index) {
		return new Card(((Card) foundationSlots.get(index)).getCenterX(), ((Card) foundationSlots.get(index)).getCenterY());
	}

	private Card getFoundationBase(int index) {
		return new Card(((Card) foundationSlots.get(index)).getCenterX(), ((Card) foundationSlots.get(index)).getCenterY());
	}

	private Card getWasteSlot() {
		return wasteSlot;
	}

	/**
	 * Fan slot 0 is half a card left of the waste and one TABLEAU_GAP lower; slot 1 is a further
	 * PADDING left and two gaps lower. Any other index returns null.
	 */
	Card getWasteFanSlot(int i) {
		Card card = null;
		switch (i) {
			case 0:
				card = new Card(wasteSlot.getCenterX() - Card.CARD_WIDTH / 2, wasteSlot.getCenterY() - TABLEAU_GAP);
				break;
			case 1:
				card = new Card(wasteSlot.getCenterX() - Card.CARD_WIDTH / 2 - PADDING, wasteSlot.getCenterY() - TABLEAU_GAP * 2);
				break;
		}
		return card;
	}

	/**
	 * Column n uses slot 6 - n, and the offset sums PADDING_SMALL for each face-down and
	 * TABLEAU_GAP for each face-up row above row y, read from the current piles, so rows 0 to y -
	 * 1 must exist. Two face-down rows give row 2 an offset of 2 * PADDING_SMALL. A y of 0 or -1
	 * gives the bare slot, which onPanEnd relies on for empty columns.
	 */
	Card getTableauCardPosition(int index, int y) {
		int i;
		int position = 0;
		for (i = 0; i < y; ++i) {
			position = ((Pile)((LinkedList)tableau.get(index)).get(i)).getCard().isEmpty() ? PADDING_SMALL + position : TABLEAU_GAP + position;
		}
		return new Card(((Card)tableauSlots.get(6 - index)).getCenterX(), ((Card)tableauSlots.get(6 - index)).getCenterY() - position);
	}

	/**
	 * Takes the pile off whichever column has it on top and removes one card on the board; if no
	 * column does, the waste and fan are tried.
	 */
	private void removeFromTableau(Pile pile) {
		int i;
		LinkedList list;
		for (i = 0; i < 7; ++i) {
			list = (LinkedList)tableau.get(i);
			if (!list.isEmpty() && list.getLast() == pile) {
				list.removeLast();
				gameState.removeFromTableau(i, 1);
				return;
			}
		}
		removeFromWaste(pile);
	}

	/**
	 * Checks all four foundations without stopping at the first match.
	 */
	private void removeFromFoundation(Pile pile) {
		LinkedList list;
		for (int i = 0; i < 4; ++i) {
			list = (LinkedList)foundations.get(i);
			if (!list.isEmpty() && pile == list.getLast()) {
				list.removeLast();
				gameState.removeFromFoundation(i);
			}
		}
	}

	/**
	 * Both checks run, one for the waste top and one for the fan's last card; a fan removal also
	 * lowers the board's pending count, since that card was counted when dealt.
	 */
	private void removeFromWaste(Pile pile) {
		if (!waste.isEmpty() && pile == waste.getLast()) {
			waste.removeLast();
			gameState.popWaste();
		}
		if (!wasteFan.isEmpty() && wasteFan.get(wasteFan.size() - 1) == pile) {
			wasteFan.remove(wasteFan.size() - 1);
			gameState.popWaste();
			gameState.decrementPending();
		}
	}

	/**
	 * Removes a dragged run: the captured pile and every pile in list leave the column holding the
	 * pile, and the board drops list.size() + 1 cards. When no column holds it, the waste, fan and
	 * foundations are tried.
	 */
	private void removeCardsFromTableau(Pile pile, List list) {
		int index;
		LinkedList<Pile> column;
		for (index = 0; index < 7; ++index) {
			column = (LinkedList<Pile>)tableau.get(index);
			int listIndex = column.indexOf(pile);
			if (listIndex >= 0) {
				column.remove(listIndex);
				column.removeAll(list);
				gameState.removeFromTableau(index, list.size() + 1);
				return;
			}
		}
		removeFromWaste(pile);
		for (index = 0; index < 4; ++index) {
			column = (LinkedList<Pile>)foundations.get(index);
			if (!column.isEmpty() && pile == column.getLast()) {
				column.removeLast();
				gameState.removeFromFoundation(index);
			}
		}
	}

	/**
	 * Starts a drag only when no capture exists or the previous one is idle and unlocked, locking
	 * the new pile and its run. Otherwise the capture is dropped and the previous run list
	 * cleared. draggedCards becomes the caller's list itself.
	 */
	private void captureCards(Pile card, List dragged) {
		if (capturedCard == null || !capturedCard.hasPending() && !capturedCard.isLocked()) {
			Log.d("Capture card");
			capturedCard = card;
			capturedCard.setLocked(true);
			for ( Pile pile : (List<Pile>)dragged ) {
				pile.setLocked(true);
			}
			draggedCards = dragged;
		} else {
			capturedCard = null;
			draggedCards.clear();
			Log.d("Card is null");
		}
	}

	@Override
	public final void onPanStart(float x, float y) {
		if (game.isPlaying() && !isAnimating() && !inputLocked) {
			Log.d("started");
			renderer.frameLock.lock();
			PointF point = toBoardPoint(new PointF(x, y));
			Pair pair = findCardAt(point);
			if (pair != null) {
				List list = new ArrayList();
				// Rows above the found card form the run that moves with it.
				for (int i = ((Integer)pair.second).intValue() + 1; i < ((LinkedList) tableau.get((Integer) pair.first)).size(); ++i) {
					list.add(((LinkedList) tableau.get(((Integer) pair.first).intValue())).get(i));
				}
				captureCards((Pile) ((LinkedList) tableau.get(((Integer) pair.first).intValue())).get(((Integer) pair.second).intValue()), list);
				lastSource = "V" + pair.first;
			}
			else {
				Pile pile = findWasteAt(point);
				if (pile != null) {
					captureCards(pile, new ArrayList());
					lastSource = "D";
				}
				else {
					int foundationIndex = findFoundationAt(point);
					if (foundationIndex >= 0) {
						captureCards((Pile) ((LinkedList) foundations.get(foundationIndex)).getLast(), new ArrayList());
						lastSource = "U" + foundationIndex;
					}
					else {
						capturedCard = null;
						lastSource = "";
					}
				}
			}
			renderer.frameLock.unlock();
		}
	}

	/**
	 * Animates a capture back to where its lists place it. The captured pile is appended to list
	 * so one loop covers it and its run, and the final remove restores the caller's list, so list
	 * must be mutable. Foundations, then the waste or fan, are tried only when no column holds any
	 * of the piles.
	 */
	private void returnCards(Pile card, List list) {
		list.add(card);
		int index, index2;
		boolean found = false;
		for ( Pile pile : (List<Pile>)list ) {
			for ( index = 0; index < tableau.size(); ++index ) {
				index2 = ((LinkedList)tableau.get(index)).indexOf(pile);
				if (index2 >= 0) {
					((Pile)((LinkedList)tableau.get(index)).get(index2)).moveAnimated(getTableauCardPosition(index, index2), true);
					found = true;
				}
			}
		}
		if (!found) {
			for ( index = 0; index < foundations.size(); ++index ) {
				index2 = ((LinkedList)foundations.get(index)).indexOf(card);
				if (index2 >= 0) {
					((Pile)((LinkedList)foundations.get(index)).get(index2)).moveAnimated(new Card(((Card) foundationSlots.get(index)).getCenterX(), ((Card) foundationSlots.get(index)).getCenterY()), true);
					found = true;
					break;
				}
			}
		}
		if (!found) {
			if (!waste.isEmpty() && waste.getLast() == card) {
				Pile pile = (Pile) waste.getLast();
				pile.moveAnimated(wasteSlot, true);
			}
			else {
				index = wasteFan.indexOf(card);
				if (index >= 0) {
					((Pile) wasteFan.get(index)).moveAnimated(getWasteFanSlot(index), true);
				}
			}
		}
		list.remove(list.size() - 1);
	}

	@Override
	public final void onMove(float x, float y) {
		renderer.frameLock.lock();
		// With nothing captured the lock is released at once and no redraw is requested.
		if ( capturedCard == null ) {
			renderer.frameLock.unlock();
		} else {
			float newX = capturedCard.getPosition().getCenterX() + x / viewport.zoom;
			float newY = capturedCard.getPosition().getCenterY() - y / viewport.zoom;
			PointF newPoint = new PointF(newX, newY);
			capturedCard.moveAnimated(new Card(newPoint.x, newPoint.y), true);
			for ( int i = 0; i < draggedCards.size(); ++i ) {
				float centerX = ((Pile) draggedCards.get(i)).getPosition().getCenterX();
				newX = x / viewport.zoom + centerX;
				float centerY = ((Pile) draggedCards.get(i)).getPosition().getCenterY();
				newY = centerY - y / viewport.zoom;
				newPoint = new PointF(newX, newY);
				((Pile) draggedCards.get(i)).moveAnimated(new Card(newPoint.x, newPoint.y), true);
			}
			renderer.frameLock.unlock();
			requestRender();
		}
	}

	@Override
	public final void onRelease() {
		animator.direction = Direction.UNDEFINED;
		if (capturedCard == null) {
			touchTarget = null;
		}
		else {
			renderer.frameLock.lock();
			capturedCard.setLocked(false);
			for ( Pile pile : (List<Pile>)draggedCards ) {
				pile.setLocked(false);
			}
			returnCards(capturedCard, draggedCards);
			renderer.frameLock.unlock();
			lastSource = null;
		}
	}

	@Override
	public final void onPanEnd(float velocityX, float velocityY) {
		animator.direction = Direction.UNDEFINED;
		if (capturedCard == null) {
			if (touchTarget == Surface.TABLE) {
				// With no captured card, the end of a pan on the table becomes a fling.
				scroller.fling(velocityX, velocityY);
			}
			touchTarget = null;
		} else {
			Log.d("stopped");
			renderer.frameLock.lock();
			// Distances are horizontal gaps, in whole board units, to each foundation that accepts
			// the card; the nearest wins only within one card width and under one card height
			// vertically. With gaps 30 and 120 the placement is 30; an empty list gives -1, which
			// no absolute gap equals, so nothing is chosen.
			List distances = new ArrayList();
			boolean moved = draggedCards.isEmpty();
			int i;
			if (moved) {
				for (i = 0; i < foundations.size(); ++i) {
					if (gameState.canPlaceOnFoundation(i, capturedCard.getCard())) {
						float distance = Math.abs(capturedCard.getPosition().getCenterX() - getFoundationSlot(i).getCenterX());
						distances.add((int) distance);
					}
				}
				Collections.sort(distances);
				int placement = distances.isEmpty() ? -1 : ((Integer) distances.get(0)).intValue();
				moved = false;
				// Equal gaps go to the lowest index, because the loop breaks at the first match.
				for (i = 0; i < foundations.size(); ++i) {
					LinkedList foundation = (LinkedList) foundations.get(i);
					if (Math.abs((int) (capturedCard.getPosition().getCenterX() - getFoundationSlot(i).getCenterX())) != placement || placement > Card.CARD_WIDTH || Math.abs(capturedCard.getPosition().getCenterY() - getFoundationSlot(i).getCenterY()) >= Card.CARD_HEIGHT || !gameState.canPlaceOnFoundation(i, capturedCard.getCard())) {
						continue;
					}
					removeCardsFromTableau(capturedCard, draggedCards);
					capturedCard.moveAnimated(getFoundationSlot(i), true);
					foundation.addLast(capturedCard);
					game.sendMove(lastSource, "U" + i, capturedCard.getCard().toString());
					gameState.addToFoundation(i, capturedCard.getCard());
					moved = true;
					break;
				}
			}
			if (!moved) {
				distances.clear();
				// Tableau targets are measured to each column's current top card, or to the bare
				// slot for an empty column, with the same nearest-within-a-card rule.
				for (i = 0; i < tableau.size(); ++i) {
					if (gameState.canPlaceOnTableau(i, capturedCard.getCard())) {
						distances.add((int) Math.abs(capturedCard.getPosition().getCenterX() - getTableauCardPosition(i, ((LinkedList) tableau.get(i)).size() - 1).getCenterX()));
					}
				}
				Collections.sort(distances);
				int placement = distances.isEmpty() ? -1 : ((Integer) distances.get(0)).intValue();
				for (i = 0; i < tableau.size(); ++i) {
					if (Math.abs((int) (capturedCard.getPosition().getCenterX() - getTableauCardPosition(i, ((LinkedList) tableau.get(i)).size() - 1).getCenterX())) == placement && placement <= Card.CARD_WIDTH && Math.abs(capturedCard.getPosition().getCenterY() - getTableauCardPosition(i, ((LinkedList) tableau.get(i)).size() - 1).getCenterY()) < Card.CARD_HEIGHT && gameState.canPlaceOnTableau(i, capturedCard.getCard())) {
						LinkedList movedCards = new LinkedList();
						// The run leaves its source before positions are computed, so each pile's
						// target row is the destination's size at the moment it is added.
						removeCardsFromTableau(capturedCard, draggedCards);
						capturedCard.moveAnimated(getTableauCardPosition(i, ((LinkedList) tableau.get(i)).size()), true);
						((LinkedList) tableau.get(i)).addLast(capturedCard);
						// Cards are collected in stack order, captured card first, which is the
						// order appendToTableau and sendMoves receive.
						movedCards.add(capturedCard.getCard());
						for ( Pile pile : (List<Pile>)draggedCards ) {
							pile.moveAnimated(getTableauCardPosition(i, ((LinkedList) tableau.get(i)).size()), true);
							((LinkedList) tableau.get(i)).addLast(pile);
							movedCards.add(pile.getCard());
						}
						gameState.appendToTableau(i, movedCards);
						game.sendMoves(lastSource, "V" + i, movedCards);
						moved = true;
						break;
					}
				}
			}
			if (!moved) {
				returnCards(capturedCard, draggedCards);
			}
			else {
				callback.onStateChanged(true);
			}
			capturedCard.setLocked(false);
			for (Pile pile : (List<Pile>)draggedCards) {
				pile.setLocked(false);
			}
			renderer.frameLock.unlock();
		}
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onFinish() {
	}

	/**
	 * True once the renderer exists and has the view width that the screen conversions use.
	 */
	public final boolean isSurfaceReady() {
		return renderer != null && renderer.viewWidth > 0;
	}

	private LayoutListener getListener() {
		return listener;
	}

	public final void setListener(LayoutListener layoutListener) {
		listener = layoutListener;
	}

	private StateListener getCallback() {
		return callback;
	}

	public final void setCallback(StateListener stateListener) {
		callback = stateListener;
	}

	@Override
	public final void onSessionEnd() {
	}

	@Override
	public final void onSessionAbort() {
		renderer.frameLock.lock();
		renderer.frameLock.unlock();
		requestRender();
	}

	public final CameraController getViewport() {
		return viewport;
	}

	@Override
	public final void onStateChanged() {
		renderer.frameLock.lock();
		gameState = game.getBoard();
		stock.clear();
		wasteFan.clear();
		waste.clear();
		pendingSources.clear();
		capturedCard = null;
		draggedCards.clear();
		for ( LinkedList list : (List<LinkedList>)foundations ) {
			list.clear();
		}
		for ( LinkedList list : (List<LinkedList>)tableau ) {
			list.clear();
		}
		for (int i = 0; i < 7; ++i) {
			for (int j = 0; j < gameState.getTableauSize(i); ++j) {
				Pile pile = new Pile(gameState.getTableauCard(i, j), getTableauCardPosition(i, j));
				((LinkedList) tableau.get(i)).add(pile);
			}
		}
		for (int i = 0; i < gameState.getStockRemaining(); ++i) {
			stock.add(new Pile(new com.syvavex.solitaire.game.session.Card(), stockSlot));
		}
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < gameState.getFoundationSize(i); ++j) {
				((LinkedList) foundations.get(i)).add(new Pile(gameState.getFoundationCard(i, j), getFoundationSlot(i)));
			}
		}
		for (int i = 0; i < gameState.getWasteSize(); ++i) {
			waste.add(new Pile(gameState.getWasteCard(i), wasteSlot));
		}
		for (String command : (Queue<String>)gameState.getCommands()) {
			if (command.equals("D")) {
				pendingSources.add(waste);
			}
			else {
				pendingSources.add(tableau.get(Integer.parseInt(command.substring(1))));
			}
		}
		callback.onStateChanged(false);
		renderer.frameLock.unlock();
	}

	@Override
	public final void onCardsOpened(List cards) {
		Log.d("on card open start");
		if ( cards == null || cards.isEmpty() ) {
			return;
		}
		renderer.frameLock.lock();
		LinkedList linkedList = (LinkedList) pendingSources.peek();
		if ( linkedList == null ) {
			Log.d("LIST IS NULL!!!");
			renderer.frameLock.unlock();
			return;
		}
		if (linkedList == waste) {
			Log.d("card from discard");
			// For the waste, cards.get(0) is the newest card. With three cards, k = 2 sets board
			// index size - 3 and the waste top pile, k = 1 sets index size - 2 and fan 0, k = 0
			// sets index size - 1 and fan 1.
			for (int k = cards.size() - 1; k >= 0; --k) {
				gameState.setWasteCard((com.syvavex.solitaire.game.session.Card) cards.get(k), gameState.getWasteSize() - k - 1);
				if (k == cards.size() - 1) {
					((Pile) waste.getLast()).setCard((com.syvavex.solitaire.game.session.Card) cards.get(k));
					continue;
				}
				((Pile) wasteFan.get(cards.size() - k - 2)).setCard((com.syvavex.solitaire.game.session.Card) cards.get(k));
			}
		}
		else {
			((Pile) linkedList.getLast()).setCard((com.syvavex.solitaire.game.session.Card) cards.get(0));
			// A tableau answer opens that column's top pile and its top card on the board.
			int i = tableau.indexOf(linkedList);
			gameState.setTableauTop(i, (com.syvavex.solitaire.game.session.Card) cards.get(0));
		}
		renderer.frameLock.unlock();
		// The board command and the source are removed together so the two queues stay in step.
		gameState.pollCommand();
		pendingSources.poll();
		Log.d("on card open end");
	}

	public final void removeListener(RefreshListener listener) {
		listeners.remove(listener);
	}

	public final void addListener(RefreshListener listener) {
		listeners.add(listener);
	}

	@Override
	public final void onUndo(String from, String to, String cardCodes) {
		renderer.frameLock.lock();
		List cards = new ArrayList();
		for (int i = 0; i < cardCodes.length() / 2; ++i) {
			cards.add(com.syvavex.solitaire.game.session.Card.parse(cardCodes.substring(i * 2, (i + 1) * 2)));
		}
		List moved = new ArrayList();
		int j;
		if (from.length() > 0) {
			switch (from.charAt(0)) {
				case 'D':
					// Undoing from the waste takes the waste top and the whole fan.
					moved.add(waste.removeLast());
					moved.addAll(wasteFan);
					wasteFan.clear();
					gameState.removeFromWaste(cards.size());
					gameState.clearPending();
					break;
				case 'K':
					moved.addAll(stock);
					gameState.setStockRemaining(0);
					stock.clear();
					break;
				case 'U':
					j = Integer.parseInt(from.substring(1));
					moved.add(((LinkedList)foundations.get(j)).removeLast());
					gameState.removeFromFoundation(j);
					break;
				case 'V':
					j = Integer.parseInt(from.substring(1));
					// Piles are removed top first, so moved holds the run in reverse; the tableau
					// destination below walks it backwards to restore the order.
					for (int i = 0; i < cards.size(); ++i) {
						moved.add(((LinkedList)tableau.get(j)).removeLast());
					}
					gameState.removeFromTableau(j, cards.size());
					break;
			}
		}
		if (to.length() > 0) {
			switch (to.charAt(0)) {
				case 'D':
					// A single card returns to the fan: straight onto the waste slot when the
					// waste is empty, otherwise animated to the next fan slot.
					if (cards.size() == 1) {
						wasteFan.add(moved.get(0));
						if (waste.isEmpty()) {
							((Pile)moved.get(0)).moveTo(wasteSlot);
						}
						else {
							((Pile)moved.get(0)).moveAnimated(getWasteFanSlot(wasteFan.size() - 1), true);
						}
						gameState.addToWaste((com.syvavex.solitaire.game.session.Card)cards.get(0));
						break;
					}
					// Several cards are appended to the waste, and entries are relabelled from
					// index 0 up, cards[i] on waste entry i.
					waste.addAll(moved);
					for (int i = 0; i < Math.min(waste.size(), cards.size()); ++i) {
						((Pile)waste.get(i)).moveAnimated(wasteSlot, true);
						((Pile)waste.get(i)).setCard((com.syvavex.solitaire.game.session.Card)cards.get(i));
						gameState.addToWaste((com.syvavex.solitaire.game.session.Card)cards.get(i));
					}
					break;
				case 'K':
					// Returned stock cards are blanked again.
					for ( Pile pile : (List<Pile>)moved ) {
						pile.getCard().setEmpty();
						pile.moveAnimated(stockSlot, true);
						stock.add(pile);
					}
					gameState.addToStock(cards.size());
					break;
				case 'U':
					j = Integer.parseInt(to.substring(1));
					((Pile)moved.get(0)).moveAnimated(getFoundationSlot(j), true);
					((LinkedList)foundations.get(j)).add(moved.get(0));
					gameState.addToFoundation(j, (com.syvavex.solitaire.game.session.Card)cards.get(0));
					break;
				case 'V':
					j = Integer.parseInt(to.substring(1));
					for (int i = moved.size() - 1; i >= 0; --i) {
						Pile pile = (Pile)moved.get(i);
						pile.moveAnimated(getTableauCardPosition(j, ((LinkedList)tableau.get(j)).size()), true);
						((LinkedList)tableau.get(j)).addLast(pile);
					}
					gameState.appendToTableau(j, cards);
					break;
			}
		}
		callback.onStateChanged(false);
		renderer.frameLock.unlock();
		inputLocked = false;
	}

	/**
	 * With boardEdge as the constructor sets it, this is 0 in portrait and 4 dp in landscape.
	 */
	public final int getRemainingWidth() {
		return (int)(getBoardRect().right - boardEdge);
	}

	/**
	 * Screen y of the lower edge of fan slot 1, using the same math as toScreenPoint; since board
	 * y grows upward, centerY - CARD_HEIGHT / 2 is the slot's bottom.
	 */
	public final int getWasteTop() {
		PointF point = new PointF(getWasteFanSlot(1).getCenterX(), getWasteFanSlot(1).getCenterY() - Card.CARD_HEIGHT / 2);
		point.x = point.x * viewport.zoom + (renderer.viewWidth / 2 - viewport.centerX * viewport.zoom);
		point.y = point.y * viewport.zoom + (renderer.viewHeight / 2 - viewport.centerY * viewport.zoom);
		point.y = renderer.viewHeight - point.y;
		return (int) point.y;
	}

	/**
	 * Reads the current configuration, while the slot layout keeps the orientation seen in the
	 * constructor.
	 */
	final boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Blocks presses, double taps and pan starts until onUndo finishes.
	 */
	public final void lockInput() {
		inputLocked = true;
	}

	public final boolean isInputLocked() {
		return inputLocked;
	}

	private float getOffsetY() {
		return viewport.centerY;
	}
	private float getFoundationTopY() {
		return ((Card)foundationSlots.get(0)).getCenterY();
	}
	private int getViewWidth() {
		return renderer.viewWidth;
	}

	private int getViewHeight() {
		return renderer.viewHeight;
	}
}
