/*
 * Update answer carrying only the inherited success flag and message.
 */
package com.calteto.deepgalidesawar.model;

public class UpdateResponse extends RegistrationResponse {
}
