package com.renbevia.payment;

import com.renbevia.payment.entities.PaymentMethod;

import java.util.List;

/**
 * A payment screen, told of the payment system's answers on the main thread.
 */
public interface IPaymentSystemHandler {

    /**
     * Gets the plain-text answer of a payment, the one that carries its "status=".
     */
    void resultHandlerPayment(String data);

    void drawPaymentMethods(List<PaymentMethod> paymentMethods);

    /**
     * Gets a DepositPaymentFields or a WithdrawSecondStepFields whose status is not "ok".
     */
    void drawPaymentMethodFields(Object fields);

    void paymentError(String errMsg);

    void paymentFinish(String resultMsg);
}
