/*
 * Reacts to the video player's overflow menu by flipping state kept on PlayerControls and applying
 * it to the player or its view. The speed item opens a single-choice dialog whose listeners share
 * an IntRef. Share reads the current MediaOptions through optionsRef at click time.
 */
package app.video.player.ui.playback.controls

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import app.folder.MediaOptions
import app.resource.ids.ViewIds
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlin.jvm.internal.Ref
import mp4.mediaplayer.videoplayer.R
import unnamed.SpeedSelectListener

/** The player's exo_menu: shuffle, display (fill or fit), playback speed, and share the video. */
class ControlsMenuListener(
    private val controls: PlayerControls,
    private val optionsRef: Ref.ObjectRef<MediaOptions>,
    private val context: Context
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.exo_sub_play_shuffle -> {
                // The flag on controls is flipped first, then pushed to ExoPlayer, so both stay in
                // step.
                controls.playShuffle = !controls.playShuffle
                controls.player.shuffleModeEnabled = controls.playShuffle
            }

            R.id.exo_sub_display_sr -> {
                controls.displaySr = !controls.displaySr
                // true stretches the video to fill the view. false fits it inside the view,
                // keeping its aspect ratio.
                controls.activity.findViewById<StyledPlayerView>(ViewIds.exoplayerView_activity_video).resizeMode =
                    if (controls.displaySr) AspectRatioFrameLayout.RESIZE_MODE_FILL else AspectRatioFrameLayout.RESIZE_MODE_FIT
            }

            R.id.exo_sub_play_speed -> {
                // Seeded with the current speed index, which also preselects that row. Both
                // listeners get this same ref.
                val chosen = Ref.IntRef().apply { element = controls.playbackSpeedIndex }
                AlertDialog.Builder(context)
                    .setTitle(R.string.playback_speed)
                    .setSingleChoiceItems(controls.playbackSpeedLabels, chosen.element, SpeedSelectListener(1, controls, chosen))
                    .setPositiveButton(R.string.ok, SpeedSelectListener(0, controls, chosen))
                    .show()
            }

            // With no options set, nothing is shared, yet the click still counts as handled.
            R.id.exo_sub_tools_share -> optionsRef.element?.let {
                val send = Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, it.path)
                context.startActivity(Intent.createChooser(send, it.title))
            }

            else -> return false
        }
        return true
    }
}
