/*
 * Drives the video player screen under Robolectric: each test starts it the way the app does,
 * through a launched MainActivity and PlayerLauncher, then clicks its controls and checks the
 * player, the views and the stored config. start() is the shared entry point, and the click and
 * player extensions find views by their ViewIds. JUnit builds a new instance for each test, so
 * each test gets a fresh media folder holding one clip through MediaFixture.media.
 */
package mp4.mediaplayer.videoplayer.ui.player.video

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.player.PlayerLauncher
import app.resource.ids.ViewIds
import app.resources.drawable.model.VideoSource
import app.video.player.prefs.config
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.io.File
import mp4.mediaplayer.videoplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.MediaFixture.clickPopupItem
import testing.MediaFixture.launch
import testing.MediaFixture.media
import testing.MediaFixture.popupItems
import testing.MediaFixture.until

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val root = media("Movies/clip.mp4")

    private fun start(): ActivityController<VideoPlayerActivity> {
        val main = launch()
        // The player is not built from a hand-made intent: the intent PlayerLauncher sends from
        // main is read back from main's shadow on the next line, so the activity gets whatever
        // extras the launcher puts in.
        PlayerLauncher.launch(main, VideoSource(File(root, "Movies/clip.mp4").path))
        // setup() runs create, start and resume and makes the activity visible before the test
        // touches it.
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    private fun VideoPlayerActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * The !! makes a test fail at once if the view has no player attached.
     */
    private fun VideoPlayerActivity.player() = findViewById<StyledPlayerView>(ViewIds.exoplayerView_activity_video).player!!

    @Test
    fun playPauseTogglesThePlayer() {
        val activity = start().get()
        val button = activity.findViewById<ImageView>(ViewIds.exo_play)
        assertTrue(activity.player().playWhenReady)
        activity.click(ViewIds.exo_play)
        // Pairs the player's state with the drawable's resource id, so one assertion checks both:
        // after the first click playback is off and the button shows ic_play.
        assertEquals(false to R.drawable.ic_play, activity.player().playWhenReady to shadowOf(button.drawable).createdFromResId)
        activity.click(ViewIds.exo_play)
        assertEquals(true to R.drawable.ic_pause, activity.player().playWhenReady to shadowOf(button.drawable).createdFromResId)
    }

    @Test
    fun theMenuShowsAndTogglesShuffleAndDisplay() {
        val activity = start().get()
        // Checked states of the checkable items in the popup shown last, in menu order; items that
        // are not checkable are dropped.
        fun checks() = popupItems().filter { it.isCheckable }.map { it.isChecked }
        activity.click(ViewIds.exo_menu)
        // Two checkable items, both off at start.
        assertEquals(listOf(false, false), checks())
        clickPopupItem(R.id.exo_sub_play_shuffle)
        // The menu is opened again before each item click and before the final check, because
        // popupItems reads the latest popup window.
        activity.click(ViewIds.exo_menu)
        clickPopupItem(R.id.exo_sub_display_sr)
        activity.click(ViewIds.exo_menu)
        assertEquals(listOf(true, true), checks())
        assertTrue(activity.player().shuffleModeEnabled)
        val view = activity.findViewById<StyledPlayerView>(ViewIds.exoplayerView_activity_video)
        // The display item is expected to switch the view's resize mode to FILL.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
    }

    @Test
    fun aChosenSpeedIsPreviewedThenStoredAndShown() {
        val activity = start().get()
        activity.click(ViewIds.exo_menu)
        clickPopupItem(R.id.exo_sub_play_speed)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 5 in the dialog's list previews 1.5x on the player at once, while the stored
        // speed keeps its value 3 until the choice is confirmed.
        dialog.listView.performItemClick(null, 5, 0)
        assertEquals(1.5f, activity.player().playbackParameters.speed)
        assertEquals(3, activity.config.playerPlaybackSpeed)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the positive button the stored value becomes 5, the list position; until keeps
        // running the looper in case the write lands later.
        until { activity.config.playerPlaybackSpeed == 5 }
        assertEquals("1.5x", activity.findViewById<TextView>(ViewIds.exo_playBackSpeed).text)

        // A second activity, started against the same config, shows the stored label and plays at
        // the stored speed.
        val reopened = start().get()
        assertEquals("1.5x", reopened.findViewById<TextView>(ViewIds.exo_playBackSpeed).text)
        assertEquals(1.5f, reopened.player().playbackParameters.speed)
    }

    @Test
    fun rotateCyclesTheOrientation() {
        val activity = start().get()
        // Records the requested orientation after each of four clicks.
        val seen = (1..4).map { activity.click(ViewIds.exo_rotate); activity.requestedOrientation }
        // The fourth click returns to landscape, so the button cycles through three orientations.
        assertEquals(listOf(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE), seen)
    }

    @Test
    fun aTapOnTheVideoHidesTheControlsAndASecondShowsThem() {
        val activity = start().get()
        // Reads whether the back button is shown after each tap on the overlay: hidden after the
        // first, shown after the second.
        val seen = (1..2).map { activity.click(ViewIds.exo_overlay); activity.findViewById<View>(ViewIds.exo_back).isShown }
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun backFinishes() {
        val activity = start().get()
        activity.click(ViewIds.exo_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSessionEndingBeforePlaybackTellsItsCallback() {
        // Destroying the activity right after setup ends the session before playback; the expected
        // toast reports it, and until waits for it.
        start().destroy()
        until { ShadowToast.getTextOfLatestToast() == "Can not play this video" }
    }
}
