/*
 * Renders StatefulPage inside a Robolectric ComponentActivity and checks, through the Compose
 * rule, which texts appear for each PageState and AppError. Both tests write Compose mutable state
 * from the test thread. The first turns clock auto-advance off and calls frame() after each change
 * so the new state gets composed. The second keeps auto-advance on and lets each query synchronise
 * first.
 */
package com.drarovel.shortrush.framework.ui.state

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.drarovel.shortrush.framework.core.AppError
import com.drarovel.shortrush.framework.presentation.PageState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatefulPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // Robolectric drops what is left on the main looper after a test; a dropped dispatch of
    // Compose's process-wide AndroidUiDispatcher.Main would stall every later composition.
    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The empty compose rule picks up whatever composition is set, and setup() takes the activity
     * through to resumed.
     */
    private fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    // The loading letters bounce for ever, so the clock is driven by hand.
    private fun frame() {
        compose.waitForIdle()
        // waitForIdle applies the state write, then one frame of clock time lets the recomposition
        // run, since the clock no longer moves on its own.
        compose.mainClock.advanceTimeByFrame()
    }

    @Test
    fun showsLoadingContentEmptyAndErrorStates() {
        var state by mutableStateOf<PageState<String>>(PageState.Loading)
        var retries = 0
        // Set before show() so the bouncing loading letters never get to drive the clock.
        compose.mainClock.autoAdvance = false
        show { StatefulPage(state, onRetry = { retries++ }) { Text("data: $it") } }

        // No frame is needed yet: setContent composes the Loading state at once.
        compose.onNodeWithText("正在加载…").assertExists()
        state = PageState.Content("episodes")
        frame()
        compose.onNodeWithText("data: episodes").assertExists()
        compose.onNodeWithText("正在加载…").assertDoesNotExist()
        state = PageState.Empty
        frame()
        compose.onNodeWithText("当前没有可以展示的数据").assertExists()
        state = PageState.Error(AppError.Timeout)
        frame()
        compose.onNodeWithText("页面加载失败").assertExists()
        compose.onNodeWithText("请求超时，请稍后再试").assertExists()
        compose.onNodeWithText("重新加载").performClick()
        // One click on the retry button must call onRetry exactly once.
        assertEquals(1, retries)
    }

    @Test
    fun errorMessageFollowsTheError() {
        var error by mutableStateOf<AppError>(AppError.InvalidArgument("Episode id is missing"))
        show { StatefulPage(PageState.Error(error)) { } }
        compose.onNodeWithText("Episode id is missing").assertExists()
        // A null message falls back to the generic InvalidArgument text; Unknown below shows only
        // its generic text and never its detail.
        error = AppError.InvalidArgument(null)
        compose.onNodeWithText("请求参数不正确").assertExists()
        error = AppError.NetworkUnavailable
        compose.onNodeWithText("网络不可用，请检查网络连接后重试").assertExists()
        error = AppError.Unknown("stack trace text")
        compose.onNodeWithText("发生未知错误").assertExists()
        compose.onNodeWithText("stack trace text").assertDoesNotExist()
    }
}
