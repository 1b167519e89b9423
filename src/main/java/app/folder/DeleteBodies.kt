package app.folder

import android.app.Application
import android.app.RecoverableSecurityException
import android.net.Uri
import android.os.Build
import app.audio.adapter.AudioFile
import app.util.getAudioContentUri
import kotlinx.coroutines.CoroutineScope
import mp4.mediaplayer.videoplayer.ui.video.MediaStoreVideo

/**
 * Deletes a media-store entry. On Q and later a file of another app throws
 * RecoverableSecurityException; its IntentSender is posted for the screen to ask the user.
 */
private fun delete(viewModel: MediaFoldersViewModel, uri: Uri) {
    // The delete runs inside the coroutine that invokes the body.
    try {
        viewModel.getApplication<Application>().contentResolver.delete(uri, null, null)
    } catch (e: SecurityException) {
        // Below Q, or for any other SecurityException, nothing can ask the user, so the exception
        // goes on to the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || e !is RecoverableSecurityException) throw e
        // postValue because this runs off the main thread. The screen launches the sender and the
        // user confirms the delete.
        viewModel._pendingDeleteIntent.postValue(e.userAction.actionIntent.intentSender)
    }
}

/**
 * A coroutine body that deletes one video by its content uri.
 */
class DeleteVideoBody(private val viewModel: MediaFoldersViewModel, private val video: MediaStoreVideo) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delete(viewModel, video.contentUri)
}

/**
 * A coroutine body that deletes one song by the content uri built from its id.
 */
class DeleteAudioBody(private val viewModel: MediaFoldersViewModel, private val audio: AudioFile) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        delete(viewModel, getAudioContentUri(audio.id))
}
