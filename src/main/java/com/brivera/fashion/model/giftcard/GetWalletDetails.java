/*
 * Wallet details response: total and redeemable balance, blocked flag, the amount expiring soon
 * and a balance breakdown.
 */
package com.brivera.fashion.model.giftcard;

public class GetWalletDetails {
    public String statusCode;
    public String errorMessage;
    public String errorCode;
    public String actualBalance;
    public int integerActualBalance;
    public String redeemableBalance;
    public boolean walletBlocked;
    public ExpiringSoon expiringSoon;
    public BalanceDescription balanceDescription;
}
