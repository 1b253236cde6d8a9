/*
 * Hosts the debug screen: it sets the debug layout and, only on a first launch, adds
 * DebugControllFragment to its container.
 */
package io.drasavia.debug

import android.os.Bundle
import io.drasavia.R
import io.drasavia.ui.base.BaseActivity

class DebugActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity)

        // A restored state means the fragment manager has already re-created the fragment, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.debugActContainer, DebugControllFragment())
            transaction.commit()
        }
    }

}
