/*
 * Shared helpers for the Robolectric tests. They drive the paused main looper, read what a screen
 * shows or started, and make intents resolvable. They also reach private state of
 * SwipeRefreshLayout and Material's snackbar manager through reflection.
 */
package com.torderex.soc

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's tasks that are due now. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [condition] holds, giving Room's and the network's threads time. */
fun waitUntil(condition: () -> Boolean) {
    // Each pass runs due main-looper work, tests the condition, then sleeps 10 ms so background
    // threads can post their results. Past 10 s, check throws IllegalStateException.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within 10 s" }
        Thread.sleep(10)
    }
}

/** The texts of the shown TextViews (buttons and fields included) under this view. */
fun View.shownTexts(): List<String> = when {
    // A GONE or INVISIBLE view hides its whole subtree, since the recursion stops there.
    visibility != View.VISIBLE -> emptyList()
    // Buttons and edit fields are TextViews too, and an empty text adds nothing.
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** The activities that [activity] started, oldest first, each taken once. */
fun started(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

/** Makes [action] on [uri] open an installed app, as a dialer, browser or store would. */
fun resolve(action: String, uri: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
    Intent(action, Uri.parse(uri)), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app"; name = "App" } })

/** The first RecyclerView at or under [view]. */
fun findList(view: View): RecyclerView? = view as? RecyclerView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }

/** Runs what a user's pull on the list runs: its refresh listener. */
fun SwipeRefreshLayout.pull() = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    .let { (it.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }

/**
 * Forgets the snackbars that an earlier test left showing. Material's SnackbarManager is process-wide and
 * holds a snackbar queued behind another only weakly, so a garbage collection could drop it before it shows.
 */
fun forgetSnackbars() = Class.forName("com.google.android.material.snackbar.SnackbarManager").let { manager ->
    val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
    // Clears both the showing and the queued snackbar on the instance from getInstance, so a new
    // test starts with neither.
    listOf("currentSnackbar", "nextSnackbar").forEach { manager.getDeclaredField(it).apply { isAccessible = true }.set(instance, null) }
}
