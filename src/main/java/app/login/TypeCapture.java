/*
 * Gson TypeToken subclass whose generic superclass records TokenRequestBody for runtime lookup.
 */
package app.login;

import app.payco.model.TokenRequestBody;

import com.google.gson.reflect.TypeToken;

public final class TypeCapture extends TypeToken<TokenRequestBody> { }
