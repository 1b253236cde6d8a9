/*
 * Holds what the UI needs to display one identity provider entry: an optional icon value, a name,
 * an optional active state with its display name, and whether it can be selected. Equality,
 * hashing and toString are written by hand over all five fields, so two instances with the same
 * values compare equal and hash alike.
 */
package io.drasavia.ui.component

class DisplayIdpState(
    @JvmField val idpIcon: Int?,
    @JvmField val idpName: String,
    val activeState: String?,
    @JvmField val activeStateName: String?,
    @JvmField val unselectable: Boolean
) {
    /**
     * Folds the five fields together with the usual 31 multiplier; a null icon, state or state
     * name each contributes 0, so instances that are equal under equals always give the same hash.
     */
    override fun hashCode(): Int {
        var result = idpIcon?.hashCode() ?: 0
        result = 31 * result + idpName.hashCode()
        result = 31 * result + (activeState?.hashCode() ?: 0)
        result = 31 * result + (activeStateName?.hashCode() ?: 0)
        result = 31 * result + unselectable.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayIdpState(idpIcon=$idpIcon, idpName=$idpName, activeState=$activeState, activeStateName=$activeStateName, unselectable=$unselectable)"
    }

    /**
     * Checks identity first, then type, then each field in declaration order, returning false at
     * the first mismatch; nullable fields match when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DisplayIdpState) {
            return false
        }

        if (this.idpIcon != other.idpIcon) {
            return false
        }

        if (this.idpName != other.idpName) {
            return false
        }

        if (this.activeState != other.activeState) {
            return false
        }

        if (this.activeStateName != other.activeStateName) {
            return false
        }

        if (this.unselectable != other.unselectable) {
            return false
        }
        return true
    }
}
