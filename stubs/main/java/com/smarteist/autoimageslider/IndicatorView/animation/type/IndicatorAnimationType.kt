// Stand-in for the auto image slider's indicator animations, because that library is not served here.
package com.smarteist.autoimageslider.IndicatorView.animation.type

/**
 * Only WORM here; the library defines more types.
 */
enum class IndicatorAnimationType { WORM }
