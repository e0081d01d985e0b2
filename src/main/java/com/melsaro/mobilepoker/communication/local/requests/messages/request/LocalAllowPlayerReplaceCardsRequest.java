package com.melsaro.mobilepoker.communication.local.requests.messages.request;

/**
 * A message inside the app, from the table's controls to the views that show the player's cards:
 * while allowed, the player may pick the cards to replace.
 */
public class LocalAllowPlayerReplaceCardsRequest {

    private final boolean allowed;

    private LocalAllowPlayerReplaceCardsRequest(boolean allowed) {
        this.allowed = allowed;
    }

    public static LocalAllowPlayerReplaceCardsRequest create(boolean allowed) {
        return new LocalAllowPlayerReplaceCardsRequest(allowed);
    }

    public boolean isAllowed() {
        return allowed;
    }
}
