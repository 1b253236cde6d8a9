/*
 * Inflates the report-category cell layout with no parent, wraps the root view in the binding
 * implementation directly, and checks that the root view, the data variable and the button text
 * are wired together.
 */
package io.drasavia.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import io.drasavia.BR
import io.drasavia.R
import io.drasavia.model.CategoryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CellReportCategoryBindingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theBindingMapsItsLayoutAndBindsItsVariable() {
        // The layout's resource id is pinned to this exact value, so any renumbering of the
        // resources fails here first.
        assertEquals(2131558481, R.layout.cell_report_category)
        val root = LayoutInflater.from(app).inflate(R.layout.cell_report_category, null)
        // What the app's DataBinderMapperImpl builds once it finds the layout's root tag.
        val binding = CellReportCategoryBindingImpl(null, root)
        assertSame(root, binding.unlockedCellLayout)
        // setVariable returns true only for a variable the binding handles, and BR.data is that
        // variable.
        assertTrue(binding.setVariable(BR.data, CategoryItem("spam", "Spam or advertising", 1)))
        // Bindings apply lazily, so the button text reflects the item only after pending bindings
        // run.
        binding.executePendingBindings()
        assertEquals("Spam or advertising", binding.categoryCellButton.text.toString())
    }
}
