/*
 * Keeps MediaStore video and audio items grouped into folders, and mirrors the audio playback
 * service's state for the screens. Creating the model starts both folder loads, takes the current
 * song and play state from AudioPlaybackService, and then registers with the default EventBus so
 * that progress, song and play-state events keep that state current. Each load queries MediaStore
 * on the IO dispatcher, reads missing durations (and, for video, sizes) from the files, groups
 * items by folder id, and publishes both the folder summaries and a map of folder id to items.
 * After the first load of each type, a content observer runs that load again whenever the media
 * changes. onCleared removes the observers and the EventBus registration.
 */
package app.folder

import android.app.Application
import android.content.ContentUris
import android.content.IntentSender
import android.database.ContentObserver
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import androidx.core.os.BuildCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.adapter.AudioFile
import app.video.callback.FolderSummary
import app.songs.data.dao.SongDao
import app.songs.data.entity.AudioItem
import app.songs.repository.SongRepository
import app.trace.Trace
import app.util.getInt
import app.util.getLong
import app.util.getString
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mp4.mediaplayer.videoplayer.data.db.SongsDatabase
import mp4.mediaplayer.videoplayer.ui.player.audio.AudioPlaybackService
import mp4.mediaplayer.videoplayer.ui.video.MediaStoreVideo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Extends AndroidViewModel so that getApplication gives the content resolver and the songs
 * database without holding an Activity.
 */
class MediaFoldersViewModel(application: Application) : AndroidViewModel(application) {
    var currentAudio: AudioFile? = null
    var currentVideo: MediaStoreVideo? = null

    private var _videoFolders = MutableLiveData<List<FolderSummary>>()
    val videoFolders: LiveData<List<FolderSummary>> = _videoFolders

    /**
     * Keyed by bucket id, with keys in the order each folder first appears in the cursor; each
     * list keeps the cursor order of its videos.
     */
    private var _videoFolderVideos = MutableLiveData<Map<Long, List<MediaStoreVideo>>>()
    val videoFolderVideos: LiveData<Map<Long, List<MediaStoreVideo>>> = _videoFolderVideos

    private var _audioFolders = MutableLiveData<List<FolderSummary>>()
    val audioFolders: LiveData<List<FolderSummary>> = _audioFolders

    /**
     * Keyed by folder id; before Android Q this id is a hash of the parent directory, from Q on it
     * is MediaStore's BUCKET_ID.
     */
    private var _audioFolderItems = MutableLiveData<Map<Long, List<AudioFile>>>()
    val audioFolderItems: LiveData<Map<Long, List<AudioFile>>> = _audioFolderItems

    /**
     * Each stays null until its first load finishes; after that the non-null value stops later
     * reloads from registering a second observer.
     */
    private var observer: ContentObserver? = null
    private var audioObserver: ContentObserver? = null

    /**
     * Internal, so code in the same module can set it, while other observers get only the
     * read-only pendingDeleteIntent.
     */
    internal var _pendingDeleteIntent = MutableLiveData<IntentSender>()
    val pendingDeleteIntent: LiveData<IntentSender> = _pendingDeleteIntent

    private var _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    /**
     * Gives the same LiveData as loading, but writable, so callers outside the class can set the
     * loading flag.
     */
    val loadingData: MutableLiveData<Boolean> get() = _loading

    /**
     * The Boolean says whether observers should act on the options now; openMedia sends true and
     * then false.
     */
    private var _pendingUpdate = MutableLiveData<Pair<Boolean, MediaOptions>>()
    val pendingUpdate: LiveData<Pair<Boolean, MediaOptions>> = _pendingUpdate

    private var _currentSong = MutableLiveData<AudioItem>()
    val currentSong: LiveData<AudioItem> = _currentSong

    private var _songPlaying = MutableLiveData<Boolean>()
    val songPlaying: LiveData<Boolean> = _songPlaying

    private var _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    private val _songChange = MutableLiveData<SongChangeState>()
    val songChange: LiveData<SongChangeState> = _songChange
    /**
     * Assigned in init after the folder loads start; the loads never touch the repository, so that
     * order does not matter.
     */
    private val songRepository: SongRepository
    private val eventBus: EventBus

    /**
     * The loads only launch coroutines on viewModelScope, so init returns before any query runs.
     */
    init {
        loadVideoFolders()
        loadAudioFolders()
        val songDao: SongDao = SongsDatabase.getDatabase(application).songDao()
        songRepository = SongRepository(songDao)
        // Snapshot of the service state at creation; from then on the @Subscribe handlers below
        // update these values.
        _currentSong.value = AudioPlaybackService.currentSong
        _songPlaying.value = AudioPlaybackService.isPlaying()
        eventBus = EventBus.getDefault()
        // Registered last, so that eventBus is already assigned by the time any handler or
        // onCleared could use it.
        eventBus.register(this)
    }

    /**
     * Returns the folder summaries and, as a side effect, posts the folder-to-videos map; it uses
     * postValue because it still runs on the IO dispatcher.
     */
    suspend fun queryVideoFolders() = withContext(Dispatchers.IO) {
        val videos = mutableListOf<MediaStoreVideo>()
        val folders = mutableListOf<FolderSummary>()
        val cursor = getApplication<Application>().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaColumns._ID,
                MediaColumns.DISPLAY_NAME,
                MediaColumns.DATE_ADDED,
                MediaColumns.DURATION,
                MediaColumns.SIZE,
                MediaColumns.BUCKET_DISPLAY_NAME,
                MediaColumns.BUCKET_ID
            ),
            null,
            null,
            "${MediaColumns.BUCKET_DISPLAY_NAME} ASC"
        )
        // A null cursor leaves both lists empty, so an empty folder list and an empty map are
        // published; use closes the cursor.
        cursor?.use {
            Trace.logError("Found ${cursor.count} videos")
            while (cursor.moveToNext()) {
                val id = cursor.getLong(MediaColumns._ID)
                val addedDate = cursor.getInt(MediaColumns.DATE_ADDED)
                val displayName =
                    cursor.getString(MediaColumns.DISPLAY_NAME)
                val bucketId = cursor.getLong(MediaColumns.BUCKET_ID)
                // MediaStore gives the duration in milliseconds; integer division truncates it to
                // seconds, so 90500 ms becomes 90.
                var duration = cursor.getLong(MediaColumns.DURATION) / 1000
                var size = cursor.getLong(MediaColumns.SIZE)
                val bucketName =
                    cursor.getString(MediaColumns.BUCKET_DISPLAY_NAME)
                // From Q on, the URI is built on the primary external volume, otherwise on the
                // legacy external URI; it is used for the fallbacks below and stored in the item.
                var videoUri: Uri = ContentUris.withAppendedId(
                    if (BuildCompat.isAtLeastQ()) {
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    } else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    },
                    id
                )

                // No duration in MediaStore: read it from the file itself.
                if (duration == 0L) {
                    // Runs whenever the stored duration was under 1000 ms, not only when it was
                    // missing. Any failure, including a null duration key, is swallowed and leaves
                    // the duration at 0.
                    try {
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(getApplication(), videoUri)
                        val time =
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        retriever.release()
                        // This path rounds instead of truncating, so a retriever value of 90500 ms
                        // gives Math.round(90.5) = 91 seconds.
                        duration = Math.round(time!!.toLong().toDouble() / 1000)
                    } catch (e: java.lang.Exception) {
                    }
                }
                // A zero size falls back to available() on a freshly opened stream; a null stream
                // or any exception gives 0.
                if (size == 0L) {
                    size = try {
                        getApplication<Application>().contentResolver.openInputStream(videoUri)
                            ?.use { it.available().toLong() }
                            ?: 0
                    } catch (e: java.lang.Exception) {
                        0
                    }
                }
                // The duration is narrowed to Int seconds here.
                videos.add(
                    MediaStoreVideo(
                        id, displayName, addedDate,
                        videoUri,
                        duration.toInt(), size,
                        bucketId, bucketName
                    )
                )
            }
        }
        // groupByTo a LinkedHashMap keeps first-seen order, so folders follow the
        // BUCKET_DISPLAY_NAME sort. The mapValues result is thrown away and only the adds to
        // folders matter. For example, two Camera videos and one Movies video give (Camera, 2) and
        // then (Movies, 1).
        videos.groupByTo(LinkedHashMap()) { it.folderId }.mapValues { (key, videos) ->
            folders.add(FolderSummary(videos.first().folderId, videos.first().folderName, videos.size))
        }
        // Groups the same list again, so the keys match the ids in the folders list returned
        // below.
        _videoFolderVideos.postValue(
            videos.groupByTo(LinkedHashMap()) { it.folderId }
        )
        return@withContext folders
    }

    /**
     * Used before Android Q. It takes each item's folder from its DATA file path rather than from
     * bucket columns, and it replaces MediaStore's unknown-artist marker.
     */
    private suspend fun queryLegacyAudioFolders(): List<FolderSummary> {
        val audios = mutableListOf<AudioFile>()
        val folders = mutableListOf<FolderSummary>()
        withContext(Dispatchers.IO) {
            val cursor = getApplication<Application>().contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DATA
                ),
                null,
                null,
                "${MediaStore.Audio.Media.TITLE} ASC"
            )
            cursor?.use {
                Trace.logError("Found ${cursor.count} videos")
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(MediaStore.Audio.Media._ID)
                    val addedDate = cursor.getInt(MediaStore.Audio.Media.DATE_ADDED)
                    val displayName = cursor.getString(MediaStore.Audio.Media.TITLE)
                    var audioArtist = cursor.getString(MediaStore.Audio.Media.ARTIST)
                    var duration = cursor.getLong(MediaStore.Audio.Media.DURATION) / 1000
                    val audioAlbum = cursor.getString(MediaStore.Audio.Media.ALBUM)
                    val filepath = cursor.getString(MediaStore.Audio.Media.DATA)
                    // Takes the name of the parent directory: for
                    // "/storage/emulated/0/Music/a.mp3" this gives "Music".
                    val bucketName = filepath.substringBeforeLast('/').substringAfterLast('/')
                    // The folder id is the parent File's hashCode, so every file in the same
                    // directory gets the same id during a run.
                    val bucketId = File(filepath).parentFile.hashCode()
                    var mediaUri: Uri = ContentUris.withAppendedId(
                        if (BuildCompat.isAtLeastQ()) {
                            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                        } else {
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        },
                        id
                    )
                    // MediaStore reports a missing artist as <unknown>.
                    if (audioArtist == MediaStore.UNKNOWN_STRING) {
                        audioArtist = "Unknown Artist"
                    }
                    // Same fallback as for video: stored values under 1000 ms are re-read and
                    // rounded, and failures leave 0.
                    if (duration == 0L) {
                        try {
                            val retriever = MediaMetadataRetriever()
                            retriever.setDataSource(getApplication(), mediaUri)
                            val time =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            retriever.release()
                            duration = Math.round(time!!.toLong().toDouble() / 1000)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                    audios.add(
                        AudioFile(
                            id, addedDate, displayName,
                            audioArtist, duration.toInt(),
                            audioAlbum, 0, bucketId.toLong(), bucketName
                        )
                    )
                }
            }
        }
        // The cursor is sorted by TITLE, so folders come out in the order of the first title in
        // each folder, not by folder name.
        audios.groupByTo(LinkedHashMap()) { it.folderId }.mapValues { (key, songs) ->
            folders.add(FolderSummary(songs.first().folderId, songs.first().folderName, songs.size))
        }
        // setValue is used because withContext has returned to the caller's dispatcher, which is
        // viewModelScope's main thread here; the item map is set before the folder list is posted.
        _audioFolderItems.value = audios.groupByTo(LinkedHashMap()) { it.folderId }
        return folders
    }

    /**
     * Used from Android Q on: the folder id and name come straight from MediaStore's bucket
     * columns, and the content URI is only built when the duration fallback needs it.
     */
    private suspend fun queryMediaAudioFolders(): List<FolderSummary> {
        val audios = mutableListOf<AudioFile>()
        val folders = mutableListOf<FolderSummary>()
        withContext(Dispatchers.IO) {
            val cursor = getApplication<Application>().contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.BUCKET_ID,
                    MediaStore.Audio.Media.BUCKET_DISPLAY_NAME
                ),
                null,
                null,
                "${MediaStore.Audio.Media.TITLE} ASC"
            )
            cursor?.use {
                Trace.logError("Found ${cursor.count} videos")
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(MediaStore.Audio.Media._ID)
                    val addedDate = cursor.getInt(MediaStore.Audio.Media.DATE_ADDED)
                    val displayName = cursor.getString(MediaStore.Audio.Media.TITLE)
                    // Unlike the legacy query, the artist is passed through unchanged, including
                    // MediaStore's unknown-artist marker.
                    val audioArtist = cursor.getString(MediaStore.Audio.Media.ARTIST)
                    var duration = cursor.getLong(MediaStore.Audio.Media.DURATION) / 1000
                    val audioAlbum = cursor.getString(MediaStore.Audio.Media.ALBUM)
                    val bucketName =
                        cursor.getString(MediaStore.Audio.Media.BUCKET_DISPLAY_NAME)
                    val bucketId = cursor.getLong(MediaStore.Audio.Media.BUCKET_ID)
                    if (duration == 0L) {
                        val mediaUri: Uri = ContentUris.withAppendedId(
                            if (BuildCompat.isAtLeastQ()) {
                                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                            } else {
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            },
                            id
                        )
                        try {
                            val retriever = MediaMetadataRetriever()
                            retriever.setDataSource(getApplication(), mediaUri)
                            val time =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            retriever.release()
                            duration = Math.round(time!!.toLong().toDouble() / 1000)
                        } catch (e: java.lang.Exception) {
                        }
                    }
                    audios.add(
                        AudioFile(
                            id, addedDate, displayName,
                            audioArtist, duration.toInt(),
                            audioAlbum, 0, bucketId, bucketName
                        )
                    )
                }
            }
        }
        audios.groupByTo(LinkedHashMap()) { it.folderId }.mapValues { (key, songs) ->
            folders.add(FolderSummary(songs.first().folderId, songs.first().folderName, songs.size))
        }
        _audioFolderItems.value = audios.groupByTo(LinkedHashMap()) { it.folderId }
        return folders
    }

    /**
     * Queries, posts the folders and, on the first success only, registers an observer whose
     * callback calls this method again, so every media change triggers a fresh query.
     */
    fun loadVideoFolders() {
        try {
            viewModelScope.launch {
                val folders = queryVideoFolders()
                _videoFolders.postValue(folders)
                if (observer == null) {
                    getApplication<Application>().contentResolver.registerContentObserver(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
                        ContentChangeObserver(
                            { loadVideoFolders() }, Handler()
                        ).also {
                            observer = it
                        })
                }
            }

        } catch (e: Exception) {

        }

    }

    fun loadAudioFolders() {
        try {
            viewModelScope.launch {
                val folders =
                    if (!BuildCompat.isAtLeastQ()) queryLegacyAudioFolders() else queryMediaAudioFolders()
                Trace.logError("folders arrayList: $folders")
                _audioFolders.postValue(folders)
                if (audioObserver == null) {
                    getApplication<Application>().contentResolver.registerContentObserver(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true,
                        ContentChangeObserver(
                            { loadAudioFolders() }, Handler()
                        ).also {
                            audioObserver = it
                        })
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Delivered on the main thread, which setValue requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun progressUpdated(event: ProgressEvent) {
        _progress.value = event.percent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun songChangedEvent(event: SongChangedEvent) {
        _currentSong.value = event.song
        // currentSong holds the latest song, while songChange wraps the same song in a
        // SongChangeLoaded state for observers of change events.
        _songChange.value = SongChangeState.SongChangeLoaded(event.song)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun songStateChanged(event: SongStateEvent) {
        _songPlaying.value = event.isPlaying
    }

    /**
     * DeleteVideoBody gets this view model and the video and runs as the block on the IO
     * dispatcher; the call returns at once.
     */
    fun deleteVideo(video: MediaStoreVideo) {
        viewModelScope.launch {
            withContext(Dispatchers.IO, DeleteVideoBody(this@MediaFoldersViewModel, video))
        }
    }

    /**
     * Same pattern as deleteVideo, with DeleteAudioBody and the audio item.
     */
    fun deleteAudio(audio: AudioFile) {
        viewModelScope.launch {
            withContext(Dispatchers.IO, DeleteAudioBody(this@MediaFoldersViewModel, audio))
        }
    }

    /** Saves the songs as the playback queue. */
    suspend fun saveSongs(songs: List<AudioItem>) = songRepository.saveSongs(songs)

    /** Hands the item to the screens observing pendingUpdate, then clears the flag. */
    fun openMedia(options: MediaOptions) {
        // setValue hands each pair synchronously to active observers, so they see true and then
        // false, while an observer that subscribes later only gets the false pair and does not act
        // on it again. Because of setValue this must be called on the main thread.
        _pendingUpdate.value = true to options
        _pendingUpdate.value = false to options
    }

    /**
     * Removes both observers and the EventBus registration so that media changes and service
     * events stop reaching a cleared model; a null observer means its load never finished, so
     * nothing was registered.
     */
    override fun onCleared() {
        observer?.let { getApplication<Application>().contentResolver.unregisterContentObserver(it) }
        audioObserver?.let { getApplication<Application>().contentResolver.unregisterContentObserver(it) }
        eventBus.unregister(this)
        _loading.value = false
    }

}
