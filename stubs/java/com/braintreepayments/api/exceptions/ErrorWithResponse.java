// Stand-in for com.braintreepayments.api.exceptions.ErrorWithResponse (braintree 2.x): a gateway
// error; the stand-in PayPal flow raises none.
package com.braintreepayments.api.exceptions;

public class ErrorWithResponse extends Exception {
}
