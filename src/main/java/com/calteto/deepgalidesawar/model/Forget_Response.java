/*
 * Reset answer: carries only the inherited success flag and message.
 */
package com.calteto.deepgalidesawar.model;

public class Forget_Response extends RegistrationResponse {
}
