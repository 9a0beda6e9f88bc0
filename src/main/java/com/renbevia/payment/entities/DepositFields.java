package com.renbevia.payment.entities;

/**
 * One field of the payment page's form: its key and value.
 */
public class DepositFields extends PaymentField {
}
