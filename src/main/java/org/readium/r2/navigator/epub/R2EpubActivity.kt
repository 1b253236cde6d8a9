package org.readium.r2.navigator.epub

import android.os.Bundle
import io.drasavia.databinding.ActivityR2EpubBinding
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.chapter.novelviewer.novel.ClickMenu

/**
 * Host of the novel navigator: a container for EpubNavigatorFragment and the download progress
 * overlay shown while the book's file is fetched.
 */
open class R2EpubActivity : BaseActivity() {
    lateinit var binding: ActivityR2EpubBinding

    /**
     * Told about taps on the navigator's menu items, when a subclass sets it.
     */
    var clickListener: ClickMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityR2EpubBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
