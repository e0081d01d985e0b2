/*
 * Keeps the betting logic of one table's command panel and leaves all drawing to a subclass
 * through abstract hooks. createView inflates the layout, hands the two listener classes to the
 * subclass's setup hooks and hides everything. onTableChanged and onPlayerTurnChange must then
 * arrive for the same table id: the first stores the state that the second reads to choose the
 * commands. On the player's turn the amounts are worked out once into fields that the click,
 * slider and keyboard listeners share, and each request sent through send clears the panel. A
 * pre-action ticked on another player's turn is kept and replayed when the player's own turn
 * comes.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.melsaro.lib.communication.ws.request.RequestType;
import com.melsaro.lib.data.request.ws.WsChangePlayerStatusRequest;
import com.melsaro.lib.data.request.ws.WsHideCardsRequest;
import com.melsaro.lib.data.request.ws.WsTableActionRequest;
import com.melsaro.lib.domain.Repository;
import com.melsaro.lib.domain.model.table.common.TableVariant;
import com.melsaro.lib.domain.model.table.common.player.PlayerStatus;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalAllowPlayerReplaceCardsRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData.PreActionStatus;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.table.customViews.slider.PokerTableSlider;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.keyboard.CustomKeyboardEditText;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's betting panel for the active table: it decides from the table's state and the turn
 * which commands show, the subclass's hooks draw them, and its listeners send the player's
 * choices to the server. The slider, the bet buttons and the quick bets show the player's whole
 * bid in the round, the call button what the player adds; a request's Value is what the player
 * adds now (SHOW_CARDS: the hand number; REPLACE_CARDS: the replaced cards as a bit mask, bit i
 * for card i, 0 to stand pat).
 */
public abstract class GameControlsController {

    /**
     * The table preferences the panel reads.
     */
    public interface TableSettingsPreferenceStorage {
        boolean isChipSliderEnabled();
    }

    /**
     * Carries the panel's local messages to the views that show the player's cards.
     */
    public interface UiMessageSender {
        void sendLocalMessage(LocalAllowPlayerReplaceCardsRequest message);
    }

    /**
     * Order matters: indexes 0 to 2 feed quick commands 1 to 3 and the buttons game_commands_1 to
     * 3; ALL_IN is read as the largest bid, the others as a pot share.
     */
    private static final CustomizedPassiveButton[] QUICK_BUTTONS = {
            CustomizedPassiveButton.HALF_POT, CustomizedPassiveButton.POT, CustomizedPassiveButton.ALL_IN};
    /**
     * Hold-to-repeat on plus and minus: the first repeat comes after 400 ms held, then one every
     * 100 ms.
     */
    private static final long REPEAT_START_MILLIS = 400;
    private static final long REPEAT_MILLIS = 100;

    protected View rootView;
    protected Context context;
    protected Resources resources;
    /**
     * Until the table screen hands its own in, the chip slider preference is on, as TableStorage's
     * default is.
     */
    protected TableSettingsPreferenceStorage tableSettingsPreferenceStorage = () -> true;
    /**
     * The default sender drops messages, so the panel works before setUiMessageSender is called.
     */
    protected UiMessageSender uiMessageSender = message -> { };

    private Repository repository;
    private PokerTableSlider slider;
    private TableData tableData;
    /**
     * Until the first table update this status is used as is; it decides both the draw-round test
     * and pre-flop versus post-flop quick commands.
     */
    private GameStatus gameStatus = GameStatus.WAITING_PLAYERS;
    /**
     * Both stay null until the first turn at this table; the slider and keyboard listeners return
     * early while turn is null, since format reads currency.
     */
    private PlayerTurnChangeData turn;
    private CurrencyData currency;

    // The own turn, worked out when it starts.
    private long toCall;
    private boolean canCheck;
    private boolean canBet;
    private boolean callIsAllIn;
    private boolean raiseIsAllIn;
    /**
     * The player's whole bid if all in: what is already bet plus the balance.
     */
    private long allInTotal;
    private long minBet;
    private long maxBet;
    /**
     * The whole bid in the round that the slider shows, not the increment; sendBetRaise subtracts
     * what is already bet.
     */
    private long betAmount;

    // The pre-action ticked while others play; CALL holds for the amount it was ticked at.
    private PreActionStatus preActionStatus = PreActionStatus.NOT_SET;
    /**
     * passiveToCall at the moment a box was ticked; a CHECK or CALL stands only while the amount
     * to call still equals it.
     */
    private long preActionMoneyBalance;
    private long passiveToCall;
    /**
     * The player's funds don't cover the call, so the raise-any box stands for all-in.
     */
    private boolean passiveAllIn;

    /**
     * Flipped by play/pause; stop, next and showHandReplay set it to false.
     */
    private boolean handReplayPlaying;

    /**
     * Inflates the panel for the table with activeTableId; requests go out through repository.
     * The panel starts hidden.
     */
    public View createView(Context context, Repository repository, int activeTableId) {
        this.context = context;
        this.resources = context.getResources();
        this.repository = repository;
        // Only the table id matters here, for the filters in onTableChanged and
        // onPlayerTurnChange; the first table update replaces the whole object.
        tableData = new TableData(activeTableId, TableVariant.TexasHoldem, 0, 0, 0);
        rootView = LayoutInflater.from(context).inflate(R.layout.game_controls, null);
        // initView runs before the listener setup hooks, so the subclass can find its views there
        // before they are wired.
        initView();
        slider = rootView.findViewById(R.id.game_commands_seek_bar);
        // One click listener serves every command group; its onClick tells them apart by view id.
        GameCommandsClickListener clickListener = new GameCommandsClickListener();
        setupActiveCommandsListener(clickListener, new GameCommandsSeekBarListener());
        setupBigBlindCommandsListener(clickListener);
        setupMackCommandsListener(clickListener);
        setupPassiveCommandsListener(clickListener);
        setupHandReplayCommandsListener(clickListener);
        // Starts hidden; resetAllControls also runs at each turn, in hideControls and after each
        // sent request.
        resetAllControls();
        return rootView;
    }

    public void setTableSettingsPreferenceStorage(TableSettingsPreferenceStorage tableSettingsPreferenceStorage) {
        this.tableSettingsPreferenceStorage = tableSettingsPreferenceStorage;
    }

    public void setUiMessageSender(UiMessageSender uiMessageSender) {
        this.uiMessageSender = uiMessageSender;
    }

    /**
     * The active table's state: a new hand drops the pre-actions; within a hand the cards picked to
     * replace are kept. Other tables are ignored.
     */
    public void onTableChanged(TableData tableData, GameStatus gameStatus) {
        if (tableData.getIdTable() != this.tableData.getIdTable()) {
            return;
        }
        // The incoming object has no selection of its own, so the picked cards are copied over
        // within the same hand; a new hand drops any ticked pre-action and resets the pre-draw
        // stand-pat/discard command.
        if (tableData.getHandNumber() == this.tableData.getHandNumber()) {
            tableData.setSelectedCards(this.tableData.getSelectedCards());
        } else {
            preActionStatus = PreActionStatus.NOT_SET;
            resetPreDrawStandPatDiscardCommand();
        }
        this.tableData = tableData;
        this.gameStatus = gameStatus;
    }

    /**
     * A turn at the active table: the muck choice when the player is asked to show, card replace
     * in a draw round, the commands on the player's own turn (unless a pre-action answers it) and
     * the pre-actions on the others'.
     */
    public void onPlayerTurnChange(PlayerTurnChangeData turn, CurrencyData currency) {
        if (turn.getIdTable() != tableData.getIdTable()) {
            return;
        }
        this.turn = turn;
        this.currency = currency;
        // Each turn starts from a hidden panel, then one branch shows its commands; showing cards
        // wins over a draw round, and a draw round over betting.
        resetAllControls();
        if (turn.isShowCard()) {
            showMackCommands();
        } else if (PokerUtil.isDrawRound(tableData.getVariant(), gameStatus)) {
            if (turn.isMyTurn()) {
                updateCardReplaceCommands();
                showCardReplaceCommands(tableData, gameStatus);
            } else {
                // On another player's draw turn only the pre-draw stand-pat/discard command shows.
                showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
            }
        } else if (turn.isMyTurn()) {
            setupActiveCommands();
        } else {
            setupPassiveCommands();
        }
    }

    /**
     * The player may pay the big blind to play at once.
     */
    public void showBigBlind() {
        showBigBlindCommands();
    }

    public void showHandReplay() {
        // The replay starts stopped, and the subclass hears so before its commands show.
        handReplayPlaying = false;
        onHandReplayStopped();
        showHandReplayCommands();
    }

    /**
     * Out of the hand, or between hands: nothing to command.
     */
    public void hideControls() {
        resetAllControls();
    }

    /**
     * The cards (their indexes in the hand) the player picked to replace.
     */
    public void onCardsSelected(List<Integer> cardIndexes) {
        // Kept in tableData, so onTableChanged carries the pick over within the hand.
        tableData.setSelectedCards(cardIndexes);
        updateCardReplaceCommands();
        preDiscardCountCardChanged(cardIndexes.size());
    }

    protected void onReplaceNoCards(TableData tableData) {
        sendReplaceCards(tableData, 0);
    }

    protected void onReplaceSelectedCards(TableData tableData) {
        // Worked: picked cards 0 and 3 give 1 | 8 = 9; a repeated index sets the same bit once,
        // and the mask holds indexes 0 to 63.
        long cards = 0;
        for (int index : tableData.getSelectedCards()) {
            cards |= 1L << index;
        }
        sendReplaceCards(tableData, cards);
    }

    private void sendReplaceCards(TableData tableData, long cards) {
        // The pick is cleared before sending, so the next draw round starts with none.
        tableData.setSelectedCards(new ArrayList<>());
        send(RequestType.REPLACE_CARDS, cards);
    }

    private void updateCardReplaceCommands() {
        int count = tableData.getSelectedCards().size();
        // With no card picked the replace-selected command is disabled; replace_none still stands
        // pat.
        if (count > 0) {
            enableCardReplaceCommand(count);
        } else {
            disableCardReplaceCommand();
        }
    }

    private void setupActiveCommands() {
        // Worked: highest bet 100, already bet 40, balance 500, minimum raise 200, maximum raise
        // 1000 give toCall 60, no check, no bet, allInTotal 540, minBet 200, maxBet 540, and
        // neither all-in flag. Math.max keeps toCall at 0 for a player already above the highest
        // bet.
        toCall = Math.max(0, turn.getTheHighestBet() - turn.getPlayerAlreadyBet());
        canCheck = toCall == 0;
        // Betting, rather than raising, is open only while nobody has bet this round.
        canBet = turn.getTheHighestBet() == 0;
        allInTotal = turn.getPlayerAlreadyBet() + turn.getPlayerBalance();
        // A balance exactly equal to the call makes the call all-in.
        callIsAllIn = turn.getPlayerBalance() <= toCall;
        minBet = canBet ? turn.getMinimumBet() : turn.getMinimumRaise();
        maxBet = Math.min(turn.getMaximumRaise(), allInTotal);
        // When the whole stack reaches no further than the minimum, the only raise left is all-in.
        raiseIsAllIn = allInTotal <= minBet;
        betAmount = minBet;
        // Every field is set before runPreAction, which reads them; a pre-action that answers has
        // already sent, and the panel stays hidden.
        if (runPreAction()) {
            return;
        }
        showActiveCommands();
        // Calling takes the whole stack, so only all-in shows, with no raise.
        if (callIsAllIn) {
            setupAllInUI(context, format(turn.getPlayerBalance()));
            return;
        }
        // A bring-in shows the minimum bet as the call amount, as sendCheckCall then sends a BET
        // of it.
        setupCheckCallUI(context, canCheck, turn.isBringIn(), format(turn.isBringIn() ? turn.getMinimumBet() : toCall));
        if (raiseIsAllIn) {
            setupOnlyAllInUI(context, turn.getPot(), format(allInTotal));
        } else if (maxBet < minBet) {
            onPlayerCantRaise();
        } else {
            long doubleRaise = turn.getSevenStudDoubleBet();
            // The slider limits are set before the bet/raise labels and the quick commands, which
            // check against the same minBet and maxBet.
            setCommandSeekBarLimitValues(maxBet, minBet, turn.getPot());
            setupBetRaise(context, canBet, doubleRaise, turn.getPot(), format(minBet), format(doubleRaise));
            showQuickCommands();
        }
    }

    /**
     * A pre-action answers the turn at once; a check with a bet to call, or a call whose amount
     * changed, no longer stands and the commands show.
     */
    private boolean runPreAction() {
        PreActionStatus status = preActionStatus;
        // The pre-action is used up first, so it applies to one turn at most, even when it doesn't
        // answer.
        preActionStatus = PreActionStatus.NOT_SET;
        switch (status) {
            case FOLD:
            case CHECK_FOLD:
                // CHECK_FOLD checks when free and folds otherwise; FOLD, ticked when a bet was
                // open, still checks if the turn turns out free.
                send(canCheck ? RequestType.CHECK : RequestType.FOLD, 0);
                return true;
            case CHECK:
            case CALL:
                // CHECK is stored with 0 to call and CALL with the amount; worked: CALL ticked at
                // 60, turn asks 120, so the commands show instead.
                if (toCall != preActionMoneyBalance) {
                    return false;
                }
                sendCheckCall();
                return true;
            case CALL_ANY:
                sendCheckCall();
                return true;
            case RAISE_ANY:
                // RAISE_ANY stands down only when no raise fits; an all-in raise goes through
                // sendBetRaise, which sends ALL_IN.
                if (maxBet < minBet && !raiseIsAllIn) {
                    return false;
                }
                sendBetRaise(minBet);
                return true;
            case ALL_IN:
                // The value is what the player adds now, so all-in sends the balance.
                send(RequestType.ALL_IN, turn.getPlayerBalance());
                return true;
            default:
                return false;
        }
    }

    private void showQuickCommands() {
        boolean[] usable = new boolean[QUICK_BUTTONS.length];
        for (int i = 0; i < QUICK_BUTTONS.length; i++) {
            long amount = quickAmount(i);
            usable[i] = amount >= minBet && amount <= maxBet;
        }
        // gameStatus picks which group of hooks draws the quick commands.
        if (gameStatus == GameStatus.PRE_FLOP) {
            onShowPreFlopCommand1(usable[0], QUICK_BUTTONS[0]);
            onShowPreFlopCommand2(usable[1], QUICK_BUTTONS[1]);
            onShowPreFlopCommand3(usable[2], QUICK_BUTTONS[2]);
        } else {
            onShowPostFlopCommand1(usable[0], QUICK_BUTTONS[0]);
            onShowPostFlopCommand2(usable[1], QUICK_BUTTONS[1]);
            onShowPostFlopCommand3(usable[2], QUICK_BUTTONS[2]);
        }
    }

    /**
     * A pot share is a raise by that share of the pot after calling.
     */
    private long quickAmount(int index) {
        CustomizedPassiveButton button = QUICK_BUTTONS[index];
        if (button == CustomizedPassiveButton.ALL_IN) {
            // ALL_IN means the largest allowed bid, maxBet, which the raise cap can hold below the
            // whole stack.
            return maxBet;
        }
        // Worked: highest bet 100, pot 300, toCall 60 and a share of 0.5 give 100 + round(0.5 ×
        // 360) = 280.
        return turn.getTheHighestBet() + Math.round(button.getPotShare() * (turn.getPot() + toCall));
    }

    private void setupPassiveCommands() {
        // Read from tableData rather than the turn's player fields, as this turn is another
        // player's.
        passiveToCall = Math.max(0, turn.getTheHighestBet() - tableData.getMyBid());
        passiveAllIn = tableData.getMyFunds() <= passiveToCall;
        // As bets move on, a CHECK or CALL ticked at another amount is dropped; CALL_ANY, the fold
        // boxes and RAISE_ANY/ALL_IN stay.
        if ((preActionStatus == PreActionStatus.CHECK || preActionStatus == PreActionStatus.CALL)
                && passiveToCall != preActionMoneyBalance) {
            preActionStatus = PreActionStatus.NOT_SET;
        }
        resetPassiveCommandsUI();
        // Quick pre-action commands show only while the player has funds.
        showPassiveCommands(tableData.getMyFunds() > 0);
        onCommandPotChanged(turn.getPot(), false);
        // The booleans follow the hook's parameter order; FOLD and CHECK_FOLD share one box, as do
        // CHECK and CALL, and RAISE_ANY and ALL_IN.
        handlePassiveUi(context,
                passiveToCall > 0,
                passiveAllIn,
                format(passiveToCall),
                preActionStatus == PreActionStatus.CALL_ANY,
                preActionStatus == PreActionStatus.CHECK_FOLD || preActionStatus == PreActionStatus.FOLD,
                preActionStatus == PreActionStatus.CHECK || preActionStatus == PreActionStatus.CALL,
                preActionStatus == PreActionStatus.CHECK_FOLD && passiveToCall > 0,
                preActionStatus == PreActionStatus.RAISE_ANY || preActionStatus == PreActionStatus.ALL_IN,
                passiveAllIn);
    }

    private void setPreAction(boolean checked, PreActionStatus status) {
        // A single status backs every box, so ticking one replaces any other and unticking clears
        // all.
        preActionStatus = checked ? status : PreActionStatus.NOT_SET;
        preActionMoneyBalance = passiveToCall;
    }

    private void sendCheckCall() {
        // Order: an all-in call first, then a bring-in bet, then a free check, then a call of
        // toCall.
        if (callIsAllIn) {
            send(RequestType.ALL_IN, turn.getPlayerBalance());
        } else if (turn.isBringIn()) {
            send(RequestType.BET, turn.getMinimumBet());
        } else if (canCheck) {
            send(RequestType.CHECK, 0);
        } else {
            send(RequestType.CALL, toCall);
        }
    }

    private void sendBetRaise(long amount) {
        // A bid of the whole stack or more goes as ALL_IN with the balance; otherwise the value is
        // the increment, so a bid of 200 with 40 already in sends RAISE 160.
        if (callIsAllIn || raiseIsAllIn || amount >= allInTotal) {
            send(RequestType.ALL_IN, turn.getPlayerBalance());
        } else {
            send(canBet ? RequestType.BET : RequestType.RAISE, amount - turn.getPlayerAlreadyBet());
        }
    }

    private void send(RequestType type, long value) {
        repository.sendRequest(new WsTableActionRequest(type, tableData.getIdTable(), value));
        // Every action request hides the panel, so its commands go away once an answer is sent.
        resetAllControls();
    }

    private void setBetAmount(long amount) {
        slider.setValue(amount);
        // The slider, betAmount and the subclass's label are kept in step from one amount.
        betAmount = amount;
        onProgressChanged(context, canBet, format(amount));
    }

    private void stepBet(boolean up) {
        // The step is the minimum bet, at least 1, and the result is held within minBet and
        // maxBet; worked: step 20 at a bid of 200 with minBet 200, minus stays at 200.
        long step = Math.max(1, turn.getMinimumBet());
        setBetAmount(Math.max(minBet, Math.min(maxBet, betAmount + (up ? step : -step))));
    }

    private String format(long value) {
        // Uses the currency of the latest turn.
        return currency.getUserFriendlyValueWitRespectToTournament(value);
    }

    /**
     * init and the hooks below belong to the subclass; the amounts they get are formatted with the
     * turn's currency, except raw pots and slider limits.
     */
    public abstract void init(SettingsData settingsData);

    protected abstract void initView();

    protected abstract void setupOnlyAllInUI(Context context, long totalPot, String allInAmount);

    protected abstract void onPlayerCantRaise();

    protected abstract void setupCheckCallUI(Context context, boolean canCheck, boolean isBringIn, String callAmount);

    protected abstract void setupAllInUI(Context context, String allInAmount);

    protected abstract void setCommandSeekBarLimitValues(long maxSeekBarValue, long minSeekBarValue, long currentPot);

    protected abstract void onBigBlindClicked();

    protected abstract void setupBetRaise(Context context, boolean canBet, double doubleRaise, long currentPot, String betRaiseAmount, String doubleRaiseAmount);

    protected abstract void enableBetSeekBar(boolean isEnabled);

    protected abstract void showBigBlindCommands();

    protected abstract void resetAllControls();

    protected abstract void setupActiveCommandsListener(GameCommandsClickListener gameCommandsClickListener, GameCommandsSeekBarListener gameCommandsSeekBarListener);

    protected abstract void setupBigBlindCommandsListener(GameCommandsClickListener gameCommandsClickListener);

    protected abstract void setupMackCommandsListener(GameCommandsClickListener gameCommandsClickListener);

    protected abstract void setupPassiveCommandsListener(GameCommandsClickListener gameCommandsClickListener);

    protected abstract void setupHandReplayCommandsListener(GameCommandsClickListener gameCommandsClickListener);

    protected abstract void disableCardReplaceCommand();

    protected abstract void enableCardReplaceCommand(int discardCards);

    protected abstract void preDiscardCountCardChanged(int count);

    protected abstract void resetPreDrawStandPatDiscardCommand();

    protected abstract void showOrHidePreDrawStandPatDiscardCommand(int visibility);

    protected abstract void showPassiveCommands(boolean additionalQuickCommand);

    protected abstract void resetPassiveCommandsUI();

    protected abstract void handlePassiveUi(Context context, boolean canCallWithAmount, boolean canFoldToAnyBet, String callAmount, boolean canCallAny, boolean canFoldCheck, boolean canCheckCall, boolean canFoldCheckFold, boolean canRaiseAnyAllIn, boolean isAllIn);

    public abstract void onHandReplayStopped();

    public abstract void onHandReplayPlayPause(boolean isPlaying);

    public abstract void onHandReplayNext();

    protected abstract void onHideCardsClicked();

    protected abstract void onShowCardsClicked();

    protected abstract void onProgressChanged(Context context, boolean canBet, String betAmount);

    protected abstract void showActiveCommands();

    protected abstract void showCardReplaceCommands(TableData tableData, GameStatus gameStatus);

    protected abstract void showMackCommands();

    protected abstract void showHandReplayCommands();

    protected abstract void onShowPreFlopCommand1(boolean canPreActionFirstCommand, CustomizedPassiveButton preFlop);

    protected abstract void onShowPreFlopCommand2(boolean canPreActionSecondCommand, CustomizedPassiveButton preFlop);

    protected abstract void onShowPreFlopCommand3(boolean canPreActionThirdCommand, CustomizedPassiveButton preFlop);

    protected abstract void onShowPostFlopCommand1(boolean canPostActionFirstCommand, CustomizedPassiveButton postFlop);

    protected abstract void onShowPostFlopCommand2(boolean canPostActionSecondCommand, CustomizedPassiveButton postFlop);

    protected abstract void onShowPostFlopCommand3(boolean canPostActionThirdCommand, CustomizedPassiveButton postFlop);

    protected abstract void onCheckFoldPreActionChecked(boolean isEnabled);

    protected abstract void onCheckCallPreActionChecked(boolean isEnabled);

    protected abstract void onCallAnyPreActionChecked(boolean isEnabled);

    protected abstract void onRaiseAnyAllInPreActionChecked(boolean isEnabled);

    protected abstract void onCommandPotChanged(long totalPot, boolean resetProgress);

    protected abstract void onManualRaiseTextInputChangeApplyTextColor(int textColor);

    /**
     * Clicks on every command, and touches on plus and minus: held down, they keep stepping the
     * bet.
     */
    public class GameCommandsClickListener implements View.OnClickListener, View.OnTouchListener {

        private View heldView;
        /**
         * Steps from the pressed view and posts itself again, so it repeats until onTouch removes
         * it.
         */
        private final Runnable stepHeld = new Runnable() {
            @Override
            public void run() {
                // Plus steps up; any other held view steps down.
                stepBet(heldView.getId() == R.id.game_commands_plus);
                heldView.postDelayed(this, REPEAT_MILLIS);
            }
        };

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.game_commands_fold) {
                send(RequestType.FOLD, 0);
            } else if (id == R.id.game_commands_check_call) {
                sendCheckCall();
            } else if (id == R.id.game_commands_bet_raise) {
                sendBetRaise(betAmount);
            } else if (id == R.id.game_commands_double_raise) {
                // The Seven Stud double bet goes as a whole bid through sendBetRaise, like the
                // slider's.
                sendBetRaise(turn.getSevenStudDoubleBet());
            } else if (id == R.id.game_commands_1 || id == R.id.game_commands_2 || id == R.id.game_commands_3) {
                int index = id == R.id.game_commands_1 ? 0 : id == R.id.game_commands_2 ? 1 : 2;
                // A quick command only moves the bid, held within the limits; the bet/raise button
                // sends it.
                setBetAmount(Math.max(minBet, Math.min(maxBet, quickAmount(index))));
            } else if (id == R.id.game_commands_minus || id == R.id.game_commands_plus) {
                stepBet(id == R.id.game_commands_plus);
            } else if (id == R.id.game_commands_replace_selected) {
                onReplaceSelectedCards(tableData);
            } else if (id == R.id.game_commands_replace_none) {
                onReplaceNoCards(tableData);
            } else if (id == R.id.game_commands_show_cards) {
                // SHOW_CARDS carries the hand number as its value and goes through send, so the
                // panel hides.
                send(RequestType.SHOW_CARDS, tableData.getHandNumber());
                onShowCardsClicked();
            } else if (id == R.id.game_commands_hide_cards) {
                // Hiding cards goes out directly, not through send, so the panel is left to
                // onHideCardsClicked.
                repository.sendRequest(new WsHideCardsRequest(tableData.getIdTable(), tableData.getHandNumber()));
                onHideCardsClicked();
            } else if (id == R.id.game_commands_pay_big_blind) {
                // Paying the big blind is sent as a status change to Ready.
                repository.sendRequest(new WsChangePlayerStatusRequest(tableData.getIdTable(), PlayerStatus.Ready.getValue()));
                onBigBlindClicked();
            } else if (view instanceof CompoundButton) {
                onPreActionClicked(id, ((CompoundButton) view).isChecked());
            } else if (id == R.id.game_commands_hand_replay_play_pause) {
                handReplayPlaying = !handReplayPlaying;
                onHandReplayPlayPause(handReplayPlaying);
            } else if (id == R.id.game_commands_hand_replay_stop) {
                handReplayPlaying = false;
                onHandReplayStopped();
            } else if (id == R.id.game_commands_hand_replay_skip_next) {
                handReplayPlaying = false;
                onHandReplayNext();
            }
        }

        private void onPreActionClicked(int id, boolean checked) {
            if (id == R.id.game_commands_passive_check_fold) {
                // With a bet to call the check/fold box stores FOLD, otherwise CHECK_FOLD.
                setPreAction(checked, passiveToCall > 0 ? PreActionStatus.FOLD : PreActionStatus.CHECK_FOLD);
                onCheckFoldPreActionChecked(checked);
            } else if (id == R.id.game_commands_passive_call_check) {
                setPreAction(checked, passiveToCall > 0 ? PreActionStatus.CALL : PreActionStatus.CHECK);
                onCheckCallPreActionChecked(checked);
            } else if (id == R.id.game_commands_passive_call_any) {
                setPreAction(checked, PreActionStatus.CALL_ANY);
                onCallAnyPreActionChecked(checked);
            } else {
                // Any other box is raise-any, or all-in when the funds don't cover the call.
                setPreAction(checked, passiveAllIn ? PreActionStatus.ALL_IN : PreActionStatus.RAISE_ANY);
                onRaiseAnyAllInPreActionChecked(checked);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                heldView = view;
                // The first repeat comes after REPEAT_START_MILLIS; a quick tap ends before it.
                view.postDelayed(stepHeld, REPEAT_START_MILLIS);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.removeCallbacks(stepHeld);
            }
            // Returning false leaves the event to the view, so onClick still fires on release and
            // gives one step besides any repeats.
            return false;
        }
    }

    /**
     * Slider moves and amounts typed in the bid field; a typed amount outside the slider's limits
     * shows in red and leaves the bet as it was.
     */
    public class GameCommandsSeekBarListener implements SeekBar.OnSeekBarChangeListener, CustomKeyboardEditText.OnKeyClickedListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Slider events before any turn are ignored, since format needs the turn's currency.
            if (turn == null) {
                return;
            }
            // Reads the slider's bet value rather than the SeekBar's int progress.
            betAmount = slider.getValue();
            GameControlsController.this.onProgressChanged(context, canBet, format(betAmount));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onKeyClicked(String text) {
            if (turn == null) {
                return;
            }
            long amount;
            try {
                // Drops everything but digits and dots, so "1,250.5" parses as 1250.5; an empty or
                // malformed result throws and becomes -1, which fails the range check.
                amount = currency.getValueFromUserFriendly(Double.parseDouble(text.replaceAll("[^0-9.]", "")));
            } catch (NumberFormatException e) {
                amount = -1;
            }
            // Checked against the current turn's minBet and maxBet, the same limits as the slider.
            boolean valid = amount >= minBet && amount <= maxBet;
            if (valid) {
                setBetAmount(amount);
            }
            // Passes a color resource id: white for a valid amount, red otherwise.
            onManualRaiseTextInputChangeApplyTextColor(valid ? android.R.color.white : android.R.color.holo_red_light);
        }
    }
}
