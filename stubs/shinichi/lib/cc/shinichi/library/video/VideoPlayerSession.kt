// Stand-in for ImagePreview's VideoPlayerSession (cc.shinichi.library.video): one playback made by a
// VideoRuntime; nothing in the app calls a member of it.
package cc.shinichi.library.video

interface VideoPlayerSession
