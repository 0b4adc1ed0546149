/*
 * Helpers for image URLs, bitmap sizes, view visibility and exception swallowing, plus loading of
 * root-detection business rules; fitAspect uses aspectRatio to scale a size into a target box.
 */
package com.cisco.veop.client.kiott.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.cisco.veop.client.rootdetection.RootAlerts
import com.cisco.veop.client.rootdetection.RootDetector
import com.cisco.veop.sf_sdk.dm.root_detect.BusinessRules
import com.cisco.veop.sf_sdk.utils.Logger
import app.json.decode.BusinessRulesReader

fun String.forceHttps(): String =
  if (startsWith("http://")) replace("http://", "https://") else this

fun Bitmap.toSizePair(): Pair<Int, Int> = Pair(width, height)

/**
 * Keeps the source ratio and rounds half up, e.g. 200x100 (ratio 2.0) into 100x100 gives 100x50; a
 * non-positive dst side is left free, and the source is returned if both are.
 */
fun Pair<Int, Int>.fitAspect(dst: Pair<Int, Int>): Pair<Int, Int> {
  val src = this
  val r = src.aspectRatio()
  return if (dst.first > 0 && dst.second > 0) {
    if (dst.aspectRatio() >= r) {
      Pair((dst.second.toFloat() * r + 0.5f).toInt(), dst.second)
    } else {
      Pair(dst.first, (dst.first.toFloat() / r + 0.5f).toInt())
    }
  } else {
    if (dst.first > 0) {
      Pair(dst.first, (dst.first.toFloat() / r + 0.5f).toInt())
    } else if (dst.second > 0) {
      Pair((dst.second.toFloat() * r + 0.5f).toInt(), dst.second)
    } else {
      src
    }
  }
}

/**
 * Exceptions are logged and dropped; Errors still propagate.
 */
inline fun runSafely(action: () -> Unit) =
  try {
    action()
  } catch (e: Exception) {
    Logger.ignoreException(e)
  }

/**
 * Loads the business rules from the "root_control" raw resource when none are given,
 * and raises a root alert if the device is detected as rooted.
 */
fun loadBusinessRules(context: Context, pBusinessRules: BusinessRules?): BusinessRules? {
  var brs = pBusinessRules

  // Rules passed in win; a failed resource read leaves the result null.
  if (brs == null) {
    try {
      // Load business rules from the raw resource, if necessary.
      val resId = context.resources?.getIdentifier("root_control", "raw", context.packageName) ?: 0
      if (resId != 0) {
        brs = context.resources?.openRawResource(resId)?.let {
          BusinessRulesReader().read(it) as BusinessRules
        }
      }
    } catch (e: Exception) {
      Logger.ignoreException(e)
    }
  }

  // Alerts only when rules exist and the detector returns true.
  brs?.takeIf { RootDetector().check(context, it) }?.let { RootAlerts.alert(context, RootAlerts.RootStatus.Rooted, "") }

  return brs
}

fun Pair<Int, Int>.aspectRatio(): Double = first.toDouble() / second

fun visibilityOf(cond: Boolean): Int =
  if (cond) View.VISIBLE else View.GONE
