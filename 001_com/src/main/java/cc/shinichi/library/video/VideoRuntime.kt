/*
 * Declares what a video backend must provide: setup with the Application, player sessions that
 * carry request headers, player views, controller hiding and resource release.
 */
package cc.shinichi.library.video

import android.app.Application
import android.content.Context
import android.view.View

interface VideoRuntime {
    val id: String
    val isPlaybackSupported: Boolean
    fun initialize(application: Application)
    fun createPlayerSession(context: Context, headers: Map<String, String>): VideoPlayerSession
    fun createPlayerView(context: Context): View
    fun releaseRuntimeResources()
    fun hideController(playerView: View)
}
