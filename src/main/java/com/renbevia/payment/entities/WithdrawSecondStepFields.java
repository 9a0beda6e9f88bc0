package com.renbevia.payment.entities;

/**
 * The form of a payment's next step, or its refusal.
 */
public class WithdrawSecondStepFields extends PaymentReply<WithdrawFields> {
}
