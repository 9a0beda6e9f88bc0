/*
 * The two directions of a payment, into or out of the account.
 */
package com.renbevia.payment.entities;

public enum PaymentType {
    DEPOSIT, WITHDRAW
}
