// Stand-in for ExoPlayer's renamed PlaybackException (j7.m2_2): the real com.google.android.exoplayer2.PlaybackException.
package j7

typealias m2_2 = com.google.android.exoplayer2.PlaybackException
