package com.calteto.deepgalidesawar.model;

import java.util.List;

/**
 * Rows of a history or of the wallet statement.
 */
public class PaymentResponse extends RegistrationResponse {
    private List<PaymentResponseData> data;

    public List<PaymentResponseData> getData() {
        return data;
    }
}
