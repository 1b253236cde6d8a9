package io.drasavia.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import io.drasavia.R
import io.drasavia.databinding.ActivityEmptyBinding
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.base.BaseFragment

/**
 * Hosts one fragment, named by its class in the extra "FRAGMENT"; the intent's extras become the
 * fragment's arguments. Activity results go on to the hosted fragments.
 */
class EmptyActivity : BaseActivity() {

    lateinit var binding: ActivityEmptyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmptyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) return

        val name = intent.getStringExtra(FRAGMENT)
        val fragment = try {
            supportFragmentManager.fragmentFactory.instantiate(classLoader, name ?: "")
        } catch (e: Exception) {
            Log.w(TAG, "No screen to host: $name", e)
            finish()
            return
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            (it as? BaseFragment)?.resultActivity(requestCode, resultCode, data)
        }
    }

    companion object {
        const val FRAGMENT = "FRAGMENT"
        private const val TAG = "EmptyActivity"
    }
}
