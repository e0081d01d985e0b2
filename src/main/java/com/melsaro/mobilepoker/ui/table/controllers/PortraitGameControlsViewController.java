/*
 * Drives the portrait-layout betting controls of a poker table: it binds every command view from
 * the root view, then shows, hides, labels and enables them as the game-flow calls from its base
 * controller arrive. initView must run first, because every other method uses the views it stores.
 * init then applies settings to the bid keyboard, the chip-mode slider and the button styling.
 * Clicks, touches and slider or keyboard changes are all routed back to listener objects passed in
 * through the setup*Listener methods. Whether the player may replace cards is sent as a local UI
 * message whenever the pre-draw stand-pat/discard checkbox is shown or hidden, or the card-replace
 * container is opened.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalAllowPlayerReplaceCardsRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.table.customViews.slider.PokerTableSlider;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.keyboard.CustomKeyboardEditText;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.widget.PokerCheckBox;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

public class PortraitGameControlsViewController extends GameControlsController {

    /**
     * Active-turn buttons. activeCommand1 to activeCommand3 are the quick bet-size shortcuts
     * beside the slider; resetAllControls labels them one-half, pot and all-in, and the
     * pre/post-flop hooks relabel them.
     */
    private PokerButton activeCommandFold;
    private PokerTextView activeCommand1;
    private PokerTextView activeCommand2;
    private PokerTextView activeCommand3;
    private PokerButton activeCommandCheckCall;
    private PokerButton activeCommandBetRaise;
    private PokerButton activeCommandDoubleRaise;
    private PokerButton activeCommandCardReplaceNone;
    private PokerButton activeCommandCardReplaceSelected;

    private PokerButton mackCommandShowCard;
    private PokerButton mackCommandHideCard;
    private PokerButton commandPayBigBlind;

    /**
     * Pre-action checkboxes: at most one of fold-check, check-call, call-any and raise-any/all-in
     * stays checked, because checking one clears the other three through the on*PreActionChecked
     * hooks.
     */
    private PokerCheckBox passiveCommandFoldCheck;
    private PokerCheckBox passiveCommandCheckCall;

    private PokerCheckBox passiveCommandCallAny;
    private View passiveCommandsContainer;

    private PokerCheckBox passiveCommandRaiseAnyAllIn;
    /**
     * Pre-draw stand-pat/discard toggle; its tag holds the Integer count of cards chosen for
     * discard, which showCardReplaceCommands reads when the draw starts.
     */
    private PokerCheckBox passiveStandpatDiscard;

    private ImageButton handReplayCommandPlayPause;
    private ImageButton handReplayCommandStop;
    private ImageButton handReplayCommandNext;

    private View mackCommandsContainer;
    private View activeCommandsContainer;
    private View handReplayCommandsContainer;
    private View cardReplaceCommandsContainer;

    /**
     * Bet slider plus its step buttons; their visibility is switched together by enableBetSeekBar.
     */
    private PokerTableSlider activeCommandSeekBar;
    private View activeCommandMinus;
    private View activeCommandPlus;

    /**
     * openSliderImage and closeSliderLayout both call toggleRaiseLayout, and sliderLayoutGroup's
     * visibility is the state that method reads to decide which way to switch.
     */
    private ImageView openSliderImage;
    private ImageView closeSliderLayout;
    private Group sliderLayoutGroup;
    private ViewGroup sliderContainer;

    /**
     * Manual bid entry, kept in step with the slider by onBidChanged.
     */
    private CustomKeyboardEditText raiseValueTextView;

    @Override
    protected void initView() {
        // Most command views are looked up inside their own container rather than in rootView, so
        // each id only needs to be unique within that container's layout.
        activeCommandsContainer = rootView.findViewById(R.id.player_active_controls);

        handReplayCommandsContainer = rootView.findViewById(R.id.hand_replay_controls);
        passiveCommandsContainer = rootView.findViewById(R.id.game_passive_controls);
        mackCommandsContainer = rootView.findViewById(R.id.mack_controls);
        cardReplaceCommandsContainer = rootView.findViewById(R.id.card_replace_controls);

        // The stand-pat/discard checkbox lives in a separate container from the other passive
        // checkboxes, so it is shown and hidden on its own and not with passiveCommandsContainer.
        ViewGroup handDrawSpellingContainer = rootView.findViewById(R.id.hand_id_r2t_spell_container);
        passiveStandpatDiscard = handDrawSpellingContainer.findViewById(R.id.passive_standpat_discard);

        passiveCommandFoldCheck = passiveCommandsContainer.findViewById(R.id.game_commands_passive_check_fold);
        passiveCommandCheckCall = passiveCommandsContainer.findViewById(R.id.game_commands_passive_call_check);
        passiveCommandCallAny = passiveCommandsContainer.findViewById(R.id.game_commands_passive_call_any);
        // Raise-any/all-in is looked up from rootView, not from the passive container.
        passiveCommandRaiseAnyAllIn = rootView.findViewById(R.id.game_commands_passive_raise_any_allin);

        activeCommandMinus = activeCommandsContainer.findViewById(R.id.game_commands_minus);
        activeCommandPlus = activeCommandsContainer.findViewById(R.id.game_commands_plus);
        activeCommand3 = activeCommandsContainer.findViewById(R.id.game_commands_3);
        activeCommand2 = activeCommandsContainer.findViewById(R.id.game_commands_2);
        activeCommand1 = activeCommandsContainer.findViewById(R.id.game_commands_1);
        activeCommandDoubleRaise = activeCommandsContainer.findViewById(R.id.game_commands_double_raise);

        activeCommandCardReplaceSelected = cardReplaceCommandsContainer.findViewById(R.id.game_commands_replace_selected);
        activeCommandCardReplaceNone = cardReplaceCommandsContainer.findViewById(R.id.game_commands_replace_none);

        mackCommandShowCard = mackCommandsContainer.findViewById(R.id.game_commands_show_cards);
        mackCommandHideCard = mackCommandsContainer.findViewById(R.id.game_commands_hide_cards);

        commandPayBigBlind = rootView.findViewById(R.id.game_commands_pay_big_blind);
        handReplayCommandPlayPause = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_play_pause);
        handReplayCommandStop = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_stop);
        handReplayCommandNext = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_skip_next);

        activeCommandSeekBar = activeCommandsContainer.findViewById(R.id.game_commands_seek_bar);

        // The slider background view is optional in the layout, so the portrait panel drawable is
        // only applied when the view exists.
        View sliderBackground = rootView.findViewById(R.id.sliderBackground);
        if (sliderBackground != null) {
            sliderBackground.setBackground(resources.getDrawable(R.drawable.vertical_slider_panel));
        }
        // Plus and minus get the vertical slider drawables here in code, which replaces whatever
        // background the layout gave them.
        activeCommandPlus.setBackground(resources.getDrawable(R.drawable.vertical_slider_plus));
        activeCommandMinus.setBackground(resources.getDrawable(R.drawable.vertical_slider_minus));

        activeCommandFold = activeCommandsContainer.findViewById(R.id.game_commands_fold);
        activeCommandCheckCall = activeCommandsContainer.findViewById(R.id.game_commands_check_call);
        activeCommandBetRaise = activeCommandsContainer.findViewById(R.id.game_commands_bet_raise);
        activeCommandDoubleRaise = activeCommandsContainer.findViewById(R.id.game_commands_double_raise);
        sliderContainer = activeCommandsContainer.findViewById(R.id.slider_commands_container);
        sliderLayoutGroup = activeCommandsContainer.findViewById(R.id.slider_layout_everything_except_close_button);
        raiseValueTextView = activeCommandsContainer.findViewById(R.id.raise_value_text_view);
        openSliderImage = activeCommandsContainer.findViewById(R.id.open_slider_image);
        // Opening and closing both go through the same toggle, so either image flips the slider
        // panel from whatever state it is in now.
        openSliderImage.setOnClickListener(view -> toggleRaiseLayout());
        closeSliderLayout = activeCommandsContainer.findViewById(R.id.close_slider_image_view);
        closeSliderLayout.setOnClickListener(view -> toggleRaiseLayout());
    }

    @Override
    public void init(SettingsData settingsData) {
        raiseValueTextView.enableKeyboard(settingsData.isBidKeyboardEnabled());
        boolean isUsingChipModeSlider = isChipSliderEnabled(settingsData);
        activeCommandSeekBar.setUseChipMode(isUsingChipModeSlider);

        modifyBettingButtonsIfNeeded(settingsData.isCantobyteLogin());
    }

    /**
     * ON always uses chip mode, ASK defers to the stored per-table preference, and any other mode
     * value falls to the default branch and disables it.
     */
    private boolean isChipSliderEnabled(SettingsData settingsData) {
        switch (settingsData.getChipSliderMode()) {
            case ON:
                return true;
            case ASK:
                return tableSettingsPreferenceStorage.isChipSliderEnabled();
            default:
                return false;
        }
    }

    @Override
    protected void setupOnlyAllInUI(Context context, long totalPot, String allInAmount) {
        String allInWithAmount = context.getString(R.string.all_in_with_amount_no_brackets, allInAmount);
        activeCommandBetRaise.setText(allInWithAmount);
        activeCommandSeekBar.setCurrentPot(totalPot, true);
        changeViewStatus(activeCommandBetRaise, true);
        enableBetSeekBar(false);
    }


    @Override
    protected void onPlayerCantRaise() {
        changeViewStatus(activeCommandBetRaise, false);
        enableBetSeekBar(false);
    }

    @Override
    protected void setupCheckCallUI(Context context, boolean canCheck, boolean isBringIn, String callAmount) {
        if (isBringIn) {
            changeViewStatus(activeCommandFold, false);
            activeCommandCheckCall.setText(context.getString(R.string.bring_in_with_amount, callAmount));
            return;
        }

        String callAmountString = context.getString(R.string.call_with_amount_no_brackets, callAmount);
        // canCheck wins over the amount: with canCheck true the button reads check even when a
        // callAmount string is passed.
        activeCommandCheckCall.setText(canCheck ? context.getString(R.string.check) : callAmountString);
    }

    @Override
    protected void setupAllInUI(Context context, String allInAmount) {
        String allInWithAmount = context.getString(R.string.all_in_with_amount_no_brackets, allInAmount);
        activeCommandCheckCall.setText(allInWithAmount);
        changeViewStatus(activeCommandBetRaise, false);
        enableBetSeekBar(false);
    }

    @Override
    protected void setCommandSeekBarLimitValues(long maxSeekBarValue, long minSeekBarValue, long currentPot) {
        activeCommandSeekBar.setMax(maxSeekBarValue);
        activeCommandSeekBar.setMin(minSeekBarValue);
        activeCommandSeekBar.setSegmentValue(currentPot);
    }

    @Override
    protected void onBigBlindClicked() {
        commandPayBigBlind.setVisibility(View.GONE);
    }

    /**
     * Keeps the manual entry field and the bet/raise button in step: the field gets the amount
     * with the big-blind symbol stripped from its end, while the button label keeps the full
     * string. setTextSafely is used for the field, and isBet picks the bet or raise wording.
     */
    protected void onBidChanged(Context context, boolean isBet, String bid) {
        String bidWithoutCurrency = CurrencyData.removeBigBlindSymbolFromEnd(bid);
        raiseValueTextView.setTextSafely(bidWithoutCurrency);
        String betRaiseText = getBetRaiseText(context, bid, isBet);
        activeCommandBetRaise.setText(betRaiseText);
    }

    @Override
    protected void setupBetRaise(Context context, boolean canBet, double doubleRaise, long currentPot, String betRaiseAmount, String doubleRaiseAmount) {
        changeViewStatus(activeCommandBetRaise, true);

        activeCommandSeekBar.setCurrentPot(currentPot, true);

        onBidChanged(context, canBet, betRaiseAmount);

        // The double-raise button is shown only for a positive doubleRaise value; its label is
        // still set when it stays hidden, so a later show displays the last amount.
        int doubleRaiseViewVisibility = doubleRaise > 0 ? View.VISIBLE : View.GONE;
        activeCommandDoubleRaise.setVisibility(doubleRaiseViewVisibility);
        String doubleRaiseWithAmount = getBetRaiseText(context, doubleRaiseAmount, canBet);
        activeCommandDoubleRaise.setText(doubleRaiseWithAmount);
    }

    @Override
    protected void enableBetSeekBar(boolean isEnabled) {
        changeViewStatus(openSliderImage, false);
        changeViewStatus(activeCommandSeekBar, isEnabled);
        changeViewStatus(activeCommandMinus, isEnabled);
        changeViewStatus(activeCommandPlus, isEnabled);
        changeViewStatus(activeCommand3, isEnabled);
        changeViewStatus(activeCommand2, isEnabled);
        changeViewStatus(activeCommand1, isEnabled);
        changeViewStatus(closeSliderLayout, isEnabled);
        changeViewStatus(sliderContainer, isEnabled);
    }

    @Override
    protected void showBigBlindCommands() {
        AndroidUtil.showView(commandPayBigBlind);
    }

    @Override
    protected void resetAllControls() {
        // This also hides the slider views through enableBetSeekBar(false).
        setActiveCommandsVisibility(false);
        AndroidUtil.hideView(passiveCommandsContainer);

        AndroidUtil.hideView(commandPayBigBlind);
        AndroidUtil.hideView(handReplayCommandsContainer);
        AndroidUtil.hideView(mackCommandsContainer);
        AndroidUtil.hideView(cardReplaceCommandsContainer);
        AndroidUtil.hideView(activeCommandDoubleRaise);
        showOrHidePreDrawStandPatDiscardCommand(View.GONE);
        passiveCommandCheckCall.setChecked(false);
        passiveCommandFoldCheck.setChecked(false);
        passiveCommandCallAny.setChecked(false);

        // The stand-pat/discard checkbox is hidden but not unchecked here; its checked state and
        // tag are cleared only by resetPreDrawStandPatDiscardCommand.
        activeCommandSeekBar.setProgress(0.0);

        activeCommandFold.setText(R.string.fold);
        activeCommand1.setText(R.string.one_half);
        activeCommand2.setText(R.string.pot);
        activeCommand3.setText(R.string.all_in);
        activeCommandBetRaise.setText(R.string.raise);
    }

    @Override
    protected void setupActiveCommandsListener(GameControlsController.GameCommandsClickListener gameCommandsClickListener, GameCommandsSeekBarListener gameCommandsSeekBarListener) {
        activeCommandFold.setOnClickListener(gameCommandsClickListener);
        activeCommandBetRaise.setOnClickListener(gameCommandsClickListener);
        activeCommandDoubleRaise.setOnClickListener(gameCommandsClickListener);
        activeCommandCheckCall.setOnClickListener(gameCommandsClickListener);
        activeCommand2.setOnClickListener(gameCommandsClickListener);
        activeCommand1.setOnClickListener(gameCommandsClickListener);
        activeCommand3.setOnClickListener(gameCommandsClickListener);
        activeCommandMinus.setOnClickListener(gameCommandsClickListener);
        activeCommandPlus.setOnClickListener(gameCommandsClickListener);
        activeCommandPlus.setOnTouchListener(gameCommandsClickListener);
        activeCommandMinus.setOnTouchListener(gameCommandsClickListener);
        activeCommandCardReplaceSelected.setOnClickListener(gameCommandsClickListener);
        activeCommandCardReplaceNone.setOnClickListener(gameCommandsClickListener);

        activeCommandSeekBar.setOnSeekBarChangeListener(gameCommandsSeekBarListener);
        raiseValueTextView.setOnKeyClickedListener(gameCommandsSeekBarListener);
    }

    @Override
    protected void setupBigBlindCommandsListener(GameControlsController.GameCommandsClickListener gameCommandsClickListener) {
        commandPayBigBlind.setOnClickListener(gameCommandsClickListener);
    }

    @Override
    protected void setupMackCommandsListener(GameControlsController.GameCommandsClickListener gameCommandsClickListener) {
        mackCommandShowCard.setOnClickListener(gameCommandsClickListener);
        mackCommandHideCard.setOnClickListener(gameCommandsClickListener);
    }

    @Override
    protected void setupPassiveCommandsListener(GameControlsController.GameCommandsClickListener gameCommandsClickListener) {
        passiveCommandFoldCheck.setOnClickListener(gameCommandsClickListener);
        passiveCommandCheckCall.setOnClickListener(gameCommandsClickListener);
        passiveCommandCallAny.setOnClickListener(gameCommandsClickListener);
        passiveCommandRaiseAnyAllIn.setOnClickListener(gameCommandsClickListener);
    }

    @Override
    protected void setupHandReplayCommandsListener(GameControlsController.GameCommandsClickListener gameCommandsClickListener) {
        handReplayCommandPlayPause.setOnClickListener(gameCommandsClickListener);
        handReplayCommandStop.setOnClickListener(gameCommandsClickListener);
        handReplayCommandNext.setOnClickListener(gameCommandsClickListener);
    }

    @Override
    protected void disableCardReplaceCommand() {
        activeCommandCardReplaceNone.setEnabled(true);
        activeCommandCardReplaceSelected.setEnabled(false);
        activeCommandCardReplaceSelected.setText(context.getString(R.string.discard));
    }

    @Override
    protected void enableCardReplaceCommand(int discardCards) {
        activeCommandCardReplaceNone.setEnabled(false);
        activeCommandCardReplaceSelected.setEnabled(true);
        activeCommandCardReplaceSelected.setText(context.getString(R.string.discard_with_number, discardCards));
    }

    @Override
    protected void preDiscardCountCardChanged(int count) {
        String discardText = count == 0 ?
                context.getString(R.string.stand_pat) :
                context.getString(R.string.discard_with_number, count);
        passiveStandpatDiscard.setText(discardText);
        passiveStandpatDiscard.setTag(count);
    }

    @Override
    protected void resetPreDrawStandPatDiscardCommand() {
        passiveStandpatDiscard.setText(R.string.stand_pat);
        passiveStandpatDiscard.setChecked(false);
        passiveStandpatDiscard.setTag(0);
    }

    @Override
    protected void showOrHidePreDrawStandPatDiscardCommand(int visibility) {
        passiveStandpatDiscard.setVisibility(visibility);
        uiMessageSender.sendLocalMessage(LocalAllowPlayerReplaceCardsRequest.create(visibility == View.VISIBLE));
    }

    @Override
    protected void showPassiveCommands(boolean additionalQuickCommand) {
        AndroidUtil.showView(passiveCommandsContainer);
        // The raise-any/all-in checkbox appears only when the extra quick command is requested;
        // the other passive checkboxes follow the container.
        passiveCommandRaiseAnyAllIn.setVisibility(additionalQuickCommand ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void resetPassiveCommandsUI() {
        AndroidUtil.showView(passiveCommandCheckCall);
        passiveCommandCallAny.setText(R.string.call_any);
        passiveCommandFoldCheck.setText(R.string.check_fold);
        passiveCommandCheckCall.setText(R.string.check);
        passiveCommandRaiseAnyAllIn.setText(R.string.raise_any);
    }

    @Override
    protected void handlePassiveUi(
            Context context,
            boolean canCallWithAmount,
            boolean canFoldToAnyBet,
            String callAmount,
            boolean canCallAny,
            boolean canFoldCheck,
            boolean canCheckCall,
            boolean canFoldCheckFold,
            boolean canRaiseAnyAllIn,
            boolean isAllIn) {

        if (canFoldToAnyBet) {
            passiveCommandFoldCheck.setText(R.string.fold_to_any_bet);
        }

        if (canCallWithAmount) {
            passiveCommandFoldCheck.setText(R.string.fold);
            passiveCommandCheckCall.setText(context.getString(R.string.call_with_amount, callAmount));
        }

        if (canFoldCheckFold) {
            passiveCommandFoldCheck.setText(R.string.fold_to_any_bet);
        }

        passiveCommandRaiseAnyAllIn.setText(isAllIn ? R.string.all_in : R.string.raise_any);
        passiveCommandCallAny.setChecked(canCallAny);
        passiveCommandFoldCheck.setChecked(canFoldCheck);
        passiveCommandCheckCall.setChecked(canCheckCall);
        passiveCommandRaiseAnyAllIn.setChecked(canRaiseAnyAllIn);

    }

    @Override
    public void onHandReplayStopped() {
        handReplayCommandPlayPause.setImageResource(R.drawable.baseline_play);
    }

    @Override
    public void onHandReplayPlayPause(boolean isPlaying) {
        if (isPlaying) {
            handReplayCommandPlayPause.setImageResource(R.drawable.baseline_pause);
            return;
        }

        handReplayCommandPlayPause.setImageResource(R.drawable.baseline_play);
    }

    @Override
    public void onHandReplayNext() {
        handReplayCommandPlayPause.setImageResource(R.drawable.baseline_play);
    }

    @Override
    protected void onHideCardsClicked() {
        AndroidUtil.hideView(mackCommandsContainer);
    }

    @Override
    protected void onShowCardsClicked() {
        AndroidUtil.hideView(mackCommandsContainer);
    }

    @Override
    protected void onProgressChanged(Context context, boolean canBet, String betAmount) {
        onBidChanged(context, canBet, betAmount);
    }

    @Override
    protected void showActiveCommands() {
        setActiveCommandsVisibility(true);
    }

    @Override
    protected void showCardReplaceCommands(TableData tableData, GameStatus gameStatus) {
        if (passiveStandpatDiscard.isChecked()) {
            Integer discardCount = (Integer) passiveStandpatDiscard.getTag();
            if (discardCount == 0) {
                onReplaceNoCards(tableData);
            } else {
                onReplaceSelectedCards(tableData);
            }

            resetPreDrawStandPatDiscardCommand();
            int visibility = PokerUtil.isDrawRound(tableData.getVariant(), gameStatus) ? View.GONE : View.VISIBLE;
            showOrHidePreDrawStandPatDiscardCommand(visibility);
        } else {
            // Hiding the checkbox first sends a disallow message, then opening the container sends
            // an allow message; the allow must come last so replacing cards stays permitted while
            // the panel is open.
            showOrHidePreDrawStandPatDiscardCommand(View.GONE);
            showCardReplaceCommandsContainer();
        }
    }

    @Override
    protected void showMackCommands() {
        AndroidUtil.showView(mackCommandsContainer);
    }

    @Override
    protected void showHandReplayCommands() {
        AndroidUtil.showView(handReplayCommandsContainer);
    }


    @Override
    protected void onShowPreFlopCommand1(boolean canPreActionFirstCommand, CustomizedPassiveButton preFlop) {
        activeCommand1.setText(preFlop.getValue(context));
        changeViewEnabled(this.activeCommand1, canPreActionFirstCommand);
    }

    @Override
    protected void onShowPreFlopCommand2(boolean canPreActionSecondCommand, CustomizedPassiveButton preFlop) {
        activeCommand2.setText(preFlop.getValue(context));
        changeViewEnabled(this.activeCommand2, canPreActionSecondCommand);
    }

    @Override
    protected void onShowPreFlopCommand3(boolean canPreActionThirdCommand, CustomizedPassiveButton preFlop) {
        activeCommand3.setText(preFlop.getValue(context));
        changeViewEnabled(this.activeCommand3, canPreActionThirdCommand);
    }

    @Override
    protected void onShowPostFlopCommand1(boolean canPostActionFirstCommand, CustomizedPassiveButton postFlop) {
        activeCommand1.setText(postFlop.getValue(context));
        changeViewEnabled(this.activeCommand1, canPostActionFirstCommand);
    }

    @Override
    protected void onShowPostFlopCommand2(boolean canPostActionSecondCommand, CustomizedPassiveButton postFlop) {
        activeCommand2.setText(postFlop.getValue(context));
        changeViewEnabled(this.activeCommand2, canPostActionSecondCommand);
    }

    @Override
    protected void onShowPostFlopCommand3(boolean canPostActionThirdCommand, CustomizedPassiveButton postFlop) {
        activeCommand3.setText(postFlop.getValue(context));
        changeViewEnabled(this.activeCommand3, canPostActionThirdCommand);
    }

    @Override
    protected void onCheckFoldPreActionChecked(boolean isEnabled) {
        if (isEnabled) {
            passiveCommandCheckCall.setChecked(false);
            passiveCommandCallAny.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onCheckCallPreActionChecked(boolean isEnabled) {
        if (isEnabled) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCallAny.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onCallAnyPreActionChecked(boolean isEnabled) {
        if (isEnabled) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCheckCall.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onRaiseAnyAllInPreActionChecked(boolean isEnabled) {
        if (isEnabled) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCheckCall.setChecked(false);
            passiveCommandCallAny.setChecked(false);
        }
    }

    @Override
    protected void onCommandPotChanged(long totalPot, boolean resetProgress) {
        activeCommandSeekBar.setCurrentPot(totalPot, resetProgress);
    }

    /**
     * Flips between the expanded slider group and the collapsed open image, so only one of the two
     * is visible after each call.
     */
    private void toggleRaiseLayout() {
        if (isRaiseLayoutShown()) {
            sliderLayoutGroup.setVisibility(View.GONE);
            openSliderImage.setVisibility(View.VISIBLE);
            return;
        }

        openSliderImage.setVisibility(View.GONE);
        sliderLayoutGroup.setVisibility(View.VISIBLE);
    }

    private boolean isRaiseLayoutShown() {
        return sliderLayoutGroup.getVisibility() == View.VISIBLE;
    }


    /**
     * Switches visibility through AndroidUtil. changeViewEnabled below changes only the enabled
     * flag, so a view it disables stays on screen.
     */
    private void changeViewStatus(View view, boolean isEnabled) {
        if (isEnabled) {
            AndroidUtil.showView(view);
        } else {
            AndroidUtil.hideView(view);
        }
    }

    private void changeViewEnabled(View view, boolean isEnabled) {
        view.setEnabled(isEnabled);
    }

    /**
     * canBet true gives the bet wording and false the raise wording, both formatted with the same
     * amount string.
     */
    private String getBetRaiseText(Context context, String betRaiseAmount, boolean canBet) {
        int textId = canBet ? R.string.bet_with_amount : R.string.raise_with_amount;

        return context.getString(textId, betRaiseAmount);
    }

    /**
     * Fold and the third shortcut are switched on their own as well as through the container, so
     * they match the container's state even if one of them was hidden earlier.
     */
    private void setActiveCommandsVisibility(boolean visible) {
        if (visible) {
            AndroidUtil.showView(activeCommandsContainer);
            AndroidUtil.showView(activeCommandFold);
            AndroidUtil.showView(activeCommand3);
            enableBetSeekBar(true);
        } else {
            AndroidUtil.hideView(activeCommandsContainer);
            AndroidUtil.hideView(activeCommandFold);
            AndroidUtil.hideView(activeCommand3);
            enableBetSeekBar(false);
        }
    }

    private void showCardReplaceCommandsContainer() {
        // Opening the manual replace panel always allows replacing cards.
        uiMessageSender.sendLocalMessage(LocalAllowPlayerReplaceCardsRequest.create(true));
        AndroidUtil.showView(cardReplaceCommandsContainer);
    }

    @Override
    protected void onManualRaiseTextInputChangeApplyTextColor(int textColor) {
        raiseValueTextView.setTextColor(context.getResources().getColor(textColor));
    }

    /**
     * Applies the alternate button, keyboard and checkbox styling only when the flag is true; a
     * false flag leaves the current styling as it is, so this does not revert an earlier call.
     */
    private void modifyBettingButtonsIfNeeded(boolean cantobyteLogin) {
        if (cantobyteLogin) {
            activeCommand1.setBackgroundResource(R.drawable.cantobyte_slider_betting_button_shape);
            activeCommand2.setBackgroundResource(R.drawable.cantobyte_slider_betting_button_shape);
            activeCommand3.setBackgroundResource(R.drawable.cantobyte_slider_betting_button_shape);

            raiseValueTextView.setBackgroundResource(R.drawable.cantobyte_betting_keyboard_shape);
            raiseValueTextView.setCustomTextColor(R.color.cantobyte_blue_color);

            passiveCommandFoldCheck.setBackground(true);
            passiveCommandCheckCall.setBackground(true);
            passiveCommandCallAny.setBackground(true);
            passiveStandpatDiscard.setBackground(true);
            passiveCommandRaiseAnyAllIn.setBackground(true);
        }

    }
}
