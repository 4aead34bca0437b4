/*
 * Drives one game across two threads: the session executor that applies moves, and the UI thread
 * that draws them. startGame builds the tracker and session, makes this fragment the local seat's
 * picker and a bus subscriber, and queues nextStep; every applied move re-enters nextStep, which
 * posts the table to the UI and a MoveRequestEvent naming the seat to act. chooseMove blocks the
 * engine thread on pendingMoves until sendMove hands over the player's move. States that wait on
 * no seat are finished by advanceStep from the UI side. table, waitingForHuman and pendingMove are
 * shared across these paths.
 */
package app.cards;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.MoveType;
import com.briteren.cards.game.move.PassCardsMove;
import com.briteren.cards.game.move.PlayerMove;
import com.briteren.cards.game.move.StartGameMove;
import com.briteren.cards.game.move.UndoMove;
import com.briteren.cards.game.move.UndoType;
import com.briteren.spades.common.Bid;
import com.google.common.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.cards2.Card;
import app.cards2.Hand;
import app.cards2.Hands;
import app.events.MoveEvent;
import dialogs.DealSequenceHost;
import app.events.MoveRequestEvent;
import app.runner.MoveRequestHandler;
import app.session.GameSession;
import app.settings.GamePreferences;
import app.ui.AutoPlayMode;
import app.ui.CardPlayMode;
import app.ui.ClaimPromptFragment;
import app.ui.ComputerMoveObserver;
import app.ui.GameOverFragment;
import app.ui.IndividualScoresFragment;
import app.ui.LastTrickPromptFragment;
import app.ui.MultiActionClickListener;
import app.ui.PassPromptFragment;
import app.ui.PlayLogFragment;
import app.ui.PlayServicesActivity;
import app.ui.PromptPolicy;
import app.ui.ScoresPartnershipFragment;
import app.ui.SelectCardsPromptFragment;
import app.ui.ShowPolicy;
import app.ui.WinAnimationTask;
import calsavo.TaskRunnable;
import cards.game.state.DetailedState;
import cards.game.state.GameTable;
import cards.game.state.GameTracker;
import cards.game.state.MoveObserver;
import cards.game.state.MovePicker;
import cards.game.state.MoveRequest;
import com.briteren.spades.ai.SpadesEngine;
import spades.ai.NativeSpadesPlayer;
import spades.ai.SpadesAiOptions;
import spades.ai.SpadesRules;

import recording.GameRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The game screen's controller. It inflates the table given by the "layoutId" argument, runs the
 * game in an engine session while the screen is in front (saved to pref gameJson when it leaves),
 * shows each move and step on the table, and asks the local player for its moves: it is that
 * seat's move picker, waiting on the engine thread for the move the screen queues.
 */
public abstract class CardGameFragment extends Fragment implements MovePicker {
    public static final Logger LOG = LoggerFactory.getLogger("GameTable");
    /**
     * The table last shown or being answered. showTable and updateMoveState write it on the UI
     * thread, and menu actions build their moves from its state.
     */
    public GameTable table;
    /**
     * Engine state. apply and stateAt are called on the session executor, apart from the first
     * stateAt in startGame.
     */
    public GameTracker gameState;
    public GameSession session;
    /**
     * The request the local seat is answering; updateMoveState, requestHint and getLegalCards all
     * read its table.
     */
    public MoveRequest humanMoveState;
    /**
     * Gates undo and hint in the menu and decides whether setPending gives the hand its touch
     * back; startGame and sendMove clear it.
     */
    public boolean waitingForHuman;
    /**
     * Passed to WinAnimationTask cast to int, so only its low 32 bits go along.
     */
    public long pendingId;
    /**
     * The hand-off from the UI thread to the engine thread: chooseMove blocks in take until a move
     * arrives. startGame clears it, so a move left from a closed game cannot answer the new game's
     * first request.
     */
    public final BlockingQueue<Move> pendingMoves = new LinkedBlockingQueue<>();
    public boolean lastMoveWasUndo;
    /**
     * Set by applyMove once a hint is drawn, and reset by updateMoveState for each new request.
     */
    public boolean whenDifferentHintShown;
    public boolean bidPromptDismissed;
    public boolean skipDialogs;
    /**
     * When false, closeGame skips saving; newGame lowers it only around its own closeGame call.
     */
    public boolean resumable = true;
    public PassCardsDialog passDialog;
    /**
     * The move chosen by the last finished hint. It is null after each new request and returned by
     * getPendingMove.
     */
    public Move pendingMove;
    /**
     * The latest hint started; sendMove marks this one cancelled.
     */
    public HintRequest hintRequest;
    /**
     * The hand's touch handler, held aside by setPending(true) and put back by setPending(false).
     */
    public ResultCallback pendingTouch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onOptionsItemSelected is not called for the game menu
        // items.
        setHasOptionsMenu(true);
    }

    /** The game menu's own items: undo, hint and the last trick, scores and play log screens. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Undo and hint only act while the local seat is being asked for a move; otherwise these
        // ids fall through the chain to super.
        if (id == R.id.action_undo && isWaitingForMove()) {
            sendMove(new UndoMove(getLocalPlayer(), table.state, UndoType.lastMove));
        } else if (id == R.id.action_hint && isWaitingForMove()) {
            requestHint(true);
        } else if (id == R.id.action_last_trick) {
            LastTrickPromptFragment.show(this);
        } else if (id == R.id.action_scores && ((SpadesAiOptions) table.hand).enableBags) {
            ScoresPartnershipFragment.show(this);
        } else if (id == R.id.action_scores) {
            IndividualScoresFragment.show(this);
        } else if (id == R.id.action_play_log) {
            PlayLogFragment.show(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Asks the strongest computer player for the local seat's move; shown at once when asked for. */
    public final void requestHint(boolean show) {
        PlayActivity activity = (PlayActivity) getActivity();
        // The hint player is built for the local seat from the table of the request being
        // answered, with the same rules object and game settings that the computer seats use.
        HintRequest request = new HintRequest(humanMoveState.state,
                new NativeSpadesPlayer(getUiState(), gameState.game.move, getLocalPlayer(), "6"), activity);
        hintRequest = request;
        // Input is blocked while the hint is computed. The done step either shows the move through
        // GameStepRunnable or only lifts the block, leaving the move in pendingMove.
        setPending(true);
        Runnable done = () -> {
            pendingMove = request.move;
            if (show) {
                new GameStepRunnable(this, 4).run();
            } else {
                setPending(false);
            }
        };
        // The search runs on its own thread under an id from the activity's request tracker. done
        // is wrapped in the same TaskRunnable kind (16) that nextStep hands to runOnUiThread.
        new HintComputeThread(request, activity.requestIdTracker.startRequest(), new TaskRunnable(this, 16, done)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id comes from the arguments. Its root must be a BaseGameTableLayout, because
        // getCardTableLayout casts getView to that type.
        return inflater.inflate(getArguments().getInt("layoutId"), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen restarts the engine from the save that onPause wrote, or deals
        // a new game when there is none.
        startGame(SpadesApplication.appComponent.prefs.getString("gameJson", null));
    }

    @Override
    public void onPause() {
        super.onPause();
        closeGame();
    }

    /** Ends the engine session; the game is saved unless it is over or not to be resumed. */
    public final void closeGame() {
        GameSession closing = session;
        // session is cleared before shutdown, so isClosing and advanceStep treat the game as
        // closed at once.
        session = null;
        if (closing == null) {
            return;
        }
        // shutdownNow interrupts the engine thread. A chooseMove blocked in take then throws
        // IllegalStateException, and its task ends.
        closing.executor.shutdownNow();
        // A finished game is not written back; showGameOver has already cleared the save.
        if (resumable && table.state != DetailedState.endGame) {
            SpadesApplication.appComponent.prefs.edit().putString("gameJson", closing.tracker.save()).apply();
        }
    }

    /** Starts the saved game, or a new one (seeded by the deal sequence argument) when saved is null. */
    public final void startGame(String saved) {
        // A new game with no deal sequence yet, while customDealSequence is on, first asks for
        // one. The dialog's callback stores it in the arguments and calls back here, and this
        // check then passes.
        if (saved == null && !getArguments().containsKey("ARG_DEAL_SEQUENCE_ID")
                && getPreferences().prefs.getBoolean("customDealSequence", false)) {
            askDealSequence();
            return;
        }
        GameTracker tracker = new GameTracker();
        SpadesAiOptions settings = getPreferences().loadSettings();
        if (saved != null) {
            tracker.game.loadGame(saved);
        } else {
            tracker.game.setMove(settings);
            Bundle args = getArguments();
            // The seed is the deal sequence argument as decimal text, e.g. 42 gives "42", or empty
            // text when none was given.
            tracker.game.setState(args.containsKey("ARG_DEAL_SEQUENCE_ID") ? "" + args.getLong("ARG_DEAL_SEQUENCE_ID") : "");
        }
        gameState = tracker;
        session = new GameSession(tracker);
        // label holds one comma-separated level per seat, indexed by seat number: "3,5,4,5" gives
        // seat 2 level "4". It needs an entry for every computer seat index up to 3, and the local
        // seat's entry is unused.
        String[] levels = settings.label.split(",");
        List<MovePicker> pickers = new ArrayList<>();
        MoveObserver[] observers = new MoveObserver[4];
        // The local seat answers through this fragment's chooseMove. Each other seat gets a
        // computer player and a ComputerMoveObserver, and the local seat's observer slot stays
        // null.
        for (int seat = 0; seat < 4; seat++) {
            if (seat == getLocalPlayer()) {
                pickers.add(this);
            } else {
                pickers.add(new NativeSpadesPlayer(getUiState(), tracker.game.move, seat, levels[seat]));
                observers[seat] = new ComputerMoveObserver(seat, (PlayActivity) getActivity());
            }
        }
        new MoveRequestHandler(session, pickers, observers);
        session.eventBus.register(this);
        pendingMoves.clear();
        waitingForHuman = false;
        // table is set at once, so the menu and the layout have a table before the first step
        // comes back from the engine.
        table = tracker.stateAt(getLocalPlayer());
        // The first step runs on the engine executor, like every later engine step.
        session.executor.execute(this::nextStep);
    }

    /** Leaves the current game (nothing is saved) and deals a new one. */
    public final void newGame() {
        // resumable is dropped only for this closeGame, so the old game is not saved again;
        // clearSavedGame then removes the earlier save.
        resumable = false;
        closeGame();
        resumable = true;
        SpadesApplication.appComponent.clearSavedGame();
        // The old game's prompts are removed synchronously with commitNow, before the new game can
        // show its own.
        getChildFragmentManager().getFragments().forEach(f -> getChildFragmentManager().beginTransaction().remove(f).commitNow());
        // Dropping the argument makes startGame ask for a new sequence, or deal without one.
        getArguments().remove("ARG_DEAL_SEQUENCE_ID");
        startGame(null);
    }

    /** With the developer setting customDealSequence, a new game asks for its deal sequence, which can be shared. */
    public final void askDealSequence() {
        // The proposed sequence is a random number from 0 to 999999, pre-filled in the text box.
        long proposed = new Random().nextInt(1000000);
        EditText input = new EditText(getActivity());
        input.setText(Long.toString(proposed));
        DealSequenceHost host = new DealSequenceHost(getActivity(), "spades", sequence -> {
            getArguments().putLong("ARG_DEAL_SEQUENCE_ID", sequence);
            startGame(null);
        });
        // The dialog cannot be dismissed by back or an outside tap. Its positive button has no
        // listener at creation, and DialogShowListener receives the dialog, host, box and proposed
        // number once it is shown.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.deal_sequence_title).setView(input)
                .setCancelable(false).setPositiveButton(R.string.deal_sequence_share, null)
                .setNegativeButton(R.string.generic_ok, new LongInputOkListener(host, input, proposed)).create();
        dialog.setOnShowListener(new DialogShowListener(host, dialog, input, proposed));
        dialog.show();
    }

    /** Engine thread: applies a seat's move, then goes on. */
    @Subscribe
    public final void onMove(MoveEvent event) {
        // The move is applied before nextStep, so the next view already contains it.
        gameState.apply(event.move);
        nextStep();
    }

    /** Engine thread: shows the table as the local seat sees it, and asks the seat to act for its move. */
    public final void nextStep() {
        // view.trickCount names the seat to act, or is null when the state waits on the screen;
        // showTable's switch handles that case.
        GameTable view = gameState.stateAt(getLocalPlayer());
        Runnable show = () -> showTable(view);
        // Drawing is posted to the UI thread while this thread goes on to request the move, so the
        // two can overlap.
        getActivity().runOnUiThread(new TaskRunnable(this, 16, show));
        Integer seat = view.trickCount;
        if (seat != null) {
            // The acting seat is given the table as that seat sees it; the local seat reuses the
            // view just shown.
            GameTable seatView = seat == getLocalPlayer() ? view : gameState.stateAt(seat);
            session.eventBus.post(new MoveRequestEvent(seat, new MoveRequest(seatView)));
        }
    }

    /** Shows a new table and what its state asks of the screen when no seat is to act. */
    public final void showTable(GameTable view) {
        table = view;
        refreshTable();
        switch (view.state) {
            case playEndTrick:
                playSound(3);
                new TaskRunnable(this, 14, getCardTableLayout()).run();
                break;
            case passReceived:
                playSound(1);
                // The pass prompt appears only when the local seat's hand in bids.hands holds
                // cards; otherwise the engine steps on at once.
                if (view.bids.hands != null && ((Hands) view.bids.hands).getHand(getLocalPlayer()).size > 0) {
                    showPrompt(R.id.between_hands_fragment_container, new PassPromptFragment(), null, "p");
                } else {
                    advanceStep();
                }
                break;
            case playClaimAccepted:
            case playClaimRejected:
                Bundle args = new Bundle();
                // The prompt learns which outcome to show from which of the two states this is.
                args.putBoolean("accepted", view.state == DetailedState.playClaimAccepted);
                showPrompt(R.id.between_hands_fragment_container, new SelectCardsPromptFragment(), args, "c");
                break;
            case scoreScore:
                GameRecorder.record(view);
                awardAchievements();
                // The hand-over screen is optional; without it continueGame steps the engine on
                // immediately.
                if (getPreferences().isShowHandOver()) {
                    showHandScore();
                } else {
                    continueGame();
                }
                break;
            case endGame:
                GameRecorder.record(view);
                // Both a finished hand and a finished game are recorded first and then checked for
                // achievements.
                awardAchievements();
                showGameOver();
                break;
            case dealDeal:
                playSound(0);
                advanceStep();
                break;
            case endHandStart:
            case endHandAd:
            case endHandEnd:
                advanceStep();
                break;
            // Any other state leaves the screen as drawn.
            default:
        }
    }

    public final void showGameOver() {
        // The save is cleared first, and closeGame does not save an ended game, so the next start
        // deals fresh.
        SpadesApplication.appComponent.clearSavedGame();
        // allowedSeats holds the winning seats here; only its first entry decides the outcome.
        List<Integer> winners = table.trickState.allowedSeats;
        boolean partnership = ((SpadesAiOptions) table.hand).enableBags;
        int winner = winners.get(0);
        // In partnership play, seats of the same parity are partners. So seat 2 winning counts for
        // local seat 0 (2 % 2 == 0 % 2), while playing alone only the exact seat wins.
        boolean won = partnership ? winner % 2 == getLocalPlayer() % 2 : winner == getLocalPlayer();
        Bundle args = new Bundle();
        args.putString("ARG_GAME_OVER_WINNER_LINE", getString(partnership
                ? (won ? R.string.game_over_we_win : R.string.game_over_they_win)
                : (won ? R.string.game_over_you_win : R.string.game_over_you_lose)));
        // The score line joins the entries of trickState.players with " - " between them.
        args.putString("ARG_GAME_OVER_SCORE_LINE", TextUtils.join(" - ", table.trickState.players));
        args.putBoolean("ARG_SHOW_ANIMATION", won);
        if (won) {
            playSound(4);
        }
        args.putInt("ARG_DURATION", 3000);
        // The local seat's remaining cards go to the game-over prompt as text.
        args.putString("ARG_CARDS", ((Hands) table.previousMove.hand).getHand(getLocalPlayer()).toString());
        showPrompt(R.id.between_hands_fragment_container, new GameOverFragment(), args, "o");
    }

    public final void showPrompt(int containerId, Fragment fragment, Bundle args, String tag) {
        fragment.setArguments(args);
        // replace drops whatever that container held. commitAllowingStateLoss lets a prompt appear
        // even after the activity saved its state, at the cost that such a prompt may be lost on
        // restore.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** Engine thread, the local seat: arms the screen, then waits for the move it queues. */
    @Override
    public final Move chooseMove(int player, GameTable view) {
        // The screen is armed on the UI thread with pendingId and a request for this view, while
        // this engine thread waits in take.
        getActivity().runOnUiThread(new WinAnimationTask(this, (int) pendingId, new MoveRequest(view)));
        try {
            return pendingMoves.take();
        } catch (InterruptedException e) {
            throw new IllegalStateException("game closed", e);
        }
    }

    @Override
    public final Move chooseFirstMove(GameTable view) {
        // The first move is asked for exactly like any other, for the local seat.
        return chooseMove(getLocalPlayer(), view);
    }

    /** Asks the local player for the move the state wants: a bid, cards to pass, a claim answer or a card. */
    public void updateMoveState() {
        // Each new request clears the hinted move and the when-different flag left from the
        // previous one.
        table = humanMoveState.state;
        pendingMove = null;
        whenDifferentHintShown = false;
        HandLayout hand = getCardTableLayout().getHandLayout(getLocalPlayer());
        switch (table.state) {
            case bidBid:
                bidPromptDismissed = false;
                showBiddingDialog();
                if (getPreferences().getBiddingHints() == PromptPolicy.ALWAYS) {
                    requestHint(true);
                }
                break;
            case passPass: {
                // The pass count comes from SpadesEngine, given the game settings, the four bids
                // and the local seat.
                int count = SpadesEngine.passCount((SpadesAiOptions) table.hand, (Bid[]) table.scores.cards.toArray(new Bid[4]), getLocalPlayer());
                passDialog = new PassCardsDialog(getChildFragmentManager(), hand, table.currentMove.value.toList(),
                        R.string.pass_dialog_line1, R.string.pass_dialog_line2, R.string.pass_dialog_button,
                        count, count, new Hand(), new DeferredCallback(this, new MoveCallback(this, 1), false));
                // This is the same step that promptPass runs.
                new GameStepRunnable(this, 11).run();
                if (getPreferences().getPlayHints() == ShowPolicy.ALWAYS) {
                    requestHint(true);
                }
                break;
            }
            case playClaimChoice: {
                // With auto-accept on, the claim is answered at once and no prompt is shown.
                if (getPreferences().isAlwaysAcceptClaims()) {
                    sendMove(new PlayerMove(getLocalPlayer(), table.state, MoveType.claimAccept));
                    break;
                }
                int claimer = 0;
                for (int seat = 0; seat < 4; seat++) {
                    // The loop keeps the last seat other than the local one whose hand in
                    // pendingMove holds cards. If no seat qualifies, it stays 0.
                    claimer = seat != getLocalPlayer() && ((Hands) table.pendingMove.hand).getHand(seat).size > 0 ? seat : claimer;
                }
                Bundle args = new Bundle();
                args.putString("ARG_NAME", (String) getPreferences().getPlayerNames().get(claimer));
                showPrompt(R.id.between_hands_fragment_container, new ClaimPromptFragment(), args, "a");
                break;
            }
            default:
                // Playable cards and a single-card selection are set before the auto-play check,
                // so the check sees this trick's legal cards.
                hand.playableCards = table.currentMove.value.toList();
                hand.selectedCount = 1;
                AutoPlayMode autoPlay = getPreferences().getAutoPlayChoice();
                // Auto-play covers two cases: a single legal card, or the last card in hand. In
                // both, the first legal card is sent and no input is armed.
                if (autoPlay == AutoPlayMode.AUTO_PLAY_SINGLE_CARD && hand.playableCards.size() == 1
                        || autoPlay == AutoPlayMode.AUTO_PLAY_LAST_CARD_OF_HAND && hand.getCards().size() == 1) {
                    sendMove(new PlayerMove(getLocalPlayer(), table.state, (Card) hand.playableCards.get(0)));
                    break;
                }
                ShowPolicy hints = getPreferences().getPlayHints();
                ResultCallback play = new SelectionCallback(this, hints == ShowPolicy.WHEN_DIFFERENT, getLocalPlayer());
                if (getPreferences().getSelectCardMethod() == CardPlayMode.TAP_TRICK) {
                    // The selected card is played by a tap on the trick.
                    getCardTableLayout().trickLayout.setOnClickListener(new MultiActionClickListener(getCardTableLayout(), hand, play, 2));
                } else {
                    // In the other selection mode, the hand's own touch handler plays the card.
                    hand.activeTouch = play;
                }
                hand.refreshDimmedCards();
                // Hints run in the background unless they are only wanted on request. They are
                // shown at once only for ALWAYS; otherwise the result is just kept in pendingMove.
                if (hints != ShowPolicy.WHEN_ASKED) {
                    requestHint(hints == ShowPolicy.ALWAYS);
                }
        }
    }

    /** Queues the local player's move for its seat's picker on the engine thread. */
    public final void sendMove(Move move) {
        if (hintRequest != null) {
            // A hint still being computed is marked, since its move is no longer wanted.
            hintRequest.cancelled = true;
        }
        waitingForHuman = false;
        HandLayout hand = getCardTableLayout().getHandLayout(getLocalPlayer());
        // Input is disarmed before the move is handed on.
        hand.activeTouch = null;
        hand.playableCards = new ArrayList();
        // TaskRunnable kind 15 carries the move on; a sound plays only for card plays.
        new TaskRunnable(this, 15, move).run();
        if (move.isPlayCard()) {
            playSound(2);
        }
    }

    /** Sounds: 0 shuffle, 1 pass, 2 card, 3 trick, 4 win. */
    public final void playSound(int index) {
        ((PlayServicesActivity) getActivity()).soundPlayer.play(index);
    }

    public final void placeBid(Bid bid) {
        sendMove(new BidMove(getLocalPlayer(), table.state, bid));
    }

    /** After an animation or a prompt: the engine steps out of a state that waits for no seat. */
    public final void advanceStep() {
        // After closeGame, session is null and the step is dropped, so a prompt that finishes
        // after the screen has left does nothing.
        if (session != null) {
            // The step move is stamped with the state of the table as last shown.
            Move step = new StartGameMove(getLocalPlayer(), table.state);
            // It is applied and followed by nextStep on the executor, in the same order onMove
            // uses.
            session.executor.execute(() -> {
                gameState.apply(step);
                nextStep();
            });
        }
    }

    public final void continueGame() {
        advanceStep();
    }

    /** A computer seat's move, shown before the engine applies it. */
    public final void displayMove(Move move, Runnable callback) {
        animateMove(move, callback);
    }

    public void animateMove(Move move, Runnable callback) {
        BaseGameTableLayout layout = getCardTableLayout();
        if (move.isPlayCard()) {
            playSound(2);
            HandLayout hand = layout.getHandLayout(move.playerIndex);
            Card card = ((PlayerMove) move).card;
            int index = hand.getCards().indexOf(card);
            // A card not found in the drawn hand (index -1) animates from position 0.
            new CardPlayRunnable(layout, card, hand, index < 0 ? 0 : index, callback, 0).run();
        } else {
            // Moves other than card plays show nothing and continue at once.
            callback.run();
        }
    }

    public final void refreshTable() {
        getCardTableLayout().setTableState(table);
    }

    /** Shows a hinted move: its cards raised in the local hand, or the bid as a message. */
    public final void applyMove(Move move) {
        // The flag is set before any return, so a bid hint also counts as shown.
        whenDifferentHintShown = true;
        if (move instanceof BidMove) {
            Toast.makeText(getActivity(), getBidHint(), Toast.LENGTH_LONG).show();
            return;
        }
        HandLayout hand = getCardTableLayout().getHandLayout(getLocalPlayer());
        // Hinted cards are raised by matching each card view against the move's cards; for a claim
        // that is every legal card.
        List cards = getLegalCards(move);
        for (int i = 0; i < hand.getChildCount(); i++) {
            CardView view = (CardView) hand.getChildAt(i);
            if (cards.contains(view.getCard())) {
                view.setState(CardHighlightType.HOVER);
            }
        }
    }

    /** While a hint is worked out the local hand takes no input. */
    public final void setPending(boolean pending) {
        HandLayout hand = getCardTableLayout().getHandLayout(getLocalPlayer());
        if (pending) {
            // The handler is kept so the block can be lifted. It is restored only if nothing else
            // has armed the hand and the seat is still being asked, so a hint finishing after the
            // move was sent leaves the hand inactive.
            pendingTouch = hand.activeTouch;
            hand.activeTouch = null;
        } else if (hand.activeTouch == null && waitingForHuman) {
            hand.activeTouch = pendingTouch;
        }
    }

    public void defer(Runnable action) {
        // Runs the action at once; since the method is not final, a subclass can replace this.
        action.run();
    }

    public final void promptPass() {
        new GameStepRunnable(this, 11).run();
    }

    /** The cards of a move: the played card, the passed cards, or (a claim) every legal card. */
    public final List getLegalCards(Move move) {
        return move.isPlayCard() ? List.of(((PlayerMove) move).card) : move instanceof PassCardsMove
                ? ((PassCardsMove) move).cards.toList() : humanMoveState.state.currentMove.value.toList();
    }

    public final boolean isValidSelection(int player, Hand selection, Hand legal) {
        // A selection is valid when the legal hand contains all of it; player is not consulted.
        return legal.containsAll(selection);
    }

    public final void clearBidPrompt() {
        // Only the prompt in the above-south container is removed; dismissCurrentDialog clears
        // just this one.
        Fragment prompt = getChildFragmentManager().findFragmentById(R.id.above_south_hand_fragment_container);
        if (prompt != null) {
            getChildFragmentManager().beginTransaction().remove(prompt).commitAllowingStateLoss();
        }
    }

    public final void dismissCurrentDialog() {
        clearBidPrompt();
    }

    public final void onTrickComplete() {
        getCardTableLayout().trickLayout.updateCardViews(false);
    }

    public final boolean isWaitingForMove() {
        return waitingForHuman;
    }

    public final boolean isClosing() {
        // The game counts as closing once closeGame has cleared the session or the fragment has
        // left its activity.
        return session == null || getActivity() == null;
    }

    public final int getLocalPlayer() {
        // The seat is read from preferences on every call, not kept.
        return getPreferences().getPlayAsDirection();
    }

    public final int getActivePlayer() {
        // trickCount names the seat to act; when it is null, the local seat counts as active.
        return table.trickCount == null ? getLocalPlayer() : table.trickCount;
    }

    public final GameTable getMoveContext() {
        return table;
    }

    public final BaseGameTableLayout getCardTableLayout() {
        // This is null before onCreateView and after the view is destroyed.
        return (BaseGameTableLayout) getView();
    }

    public final Move getPendingMove() {
        return pendingMove;
    }

    public void openPlayReview() {
    }

    public abstract void awardAchievements();

    public abstract void showBiddingDialog();

    public abstract void showHandScore();

    public abstract GamePreferences getPreferences();

    public abstract String getBidHint();

    /**
     * The rules object given to every computer player and hint player this fragment creates.
     */
    public abstract SpadesRules getUiState();
}
