package app.payco.model;

/**
 * The agreement part of a one-time-code token request, sent under "provision" (a third-party
 * service) or "terms". It carries no fields of its own: its presence says the agreement was given.
 */
public final class TokenRequestBody {
}
