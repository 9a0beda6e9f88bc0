/*
 * Selects which request PaymentGateway makes: only GET_PAYMENT_LIST posts to "methods", and both
 * send kinds post to "pay".
 */
package com.renbevia.payment.entities;

public enum ActionType {
    GET_PAYMENT_LIST, SEND_PAYMENT_FIELDS, SEND_PAYMENT_FIELDS_WITHDRAW
}
