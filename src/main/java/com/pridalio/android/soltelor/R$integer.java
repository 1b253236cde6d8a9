package com.pridalio.android.soltelor;

/**
 * Declares no members; this package uses literal resource IDs instead.
 */
public final class R$integer {
}
