/*
 * Computes a popup's anchor point for four slide transitions, from a normalized anchor inside a
 * main view and the popup's own size. Each function checks the anchor, scales it to the main
 * view's size, then measures one coordinate in popup widths or heights while keeping or shifting
 * the other. The functions share only the padding constants and keep no state.
 */
package ce0

class SlideTransition {
    companion object {

        /**
         * Paddings are in the same units as the sizes and are added before dividing by the popup
         * size; only BOTTOM_PADDING is nonzero.
         */
        private const val LEFT_PADDING = 0f
        private const val RIGHT_PADDING = 0f
        private const val BOTTOM_PADDING = 4f
        private const val TOP_PADDING = 0f

        // Anchor coordinates outside [0, 1] yield a zero anchor point, as does a zero anchor height
        // in the two sideways slides.
        fun slideOutLeft(mainAnchor: AnchorPoint, mainWidth: Int, mainHeight: Int, curWidth: Int, curHeight: Int): AnchorPoint {
            var anchorPoint = AnchorPoint(0f, 0f)
            if (mainAnchor.x > 1 || mainAnchor.x < 0 || mainAnchor.y > 1 || mainAnchor.y < 0)
                return anchorPoint
            anchorPoint = AnchorPoint(0f, 0f)
            var anchorX = mainWidth.toFloat() * mainAnchor.x
            var anchorY = mainHeight * mainAnchor.y
            if (anchorY == 0f)
                return anchorPoint
            // The float division means a zero curWidth gives infinity or NaN rather than an
            // exception; e.g. mainWidth 100, x 0.5, curWidth 25 gives -(50 / 25) = -2.
            var popupX = -((mainWidth - anchorX + LEFT_PADDING) / curWidth)
            // E.g. mainHeight 200, y 0.5 gives anchorY 100; with curHeight 50 this is 0.5 + 50 /
            // 100 = 1.0.
            var popupY = mainAnchor.y + (anchorY - curHeight) / anchorY
            anchorPoint.x = popupX
            anchorPoint.y = popupY
            return anchorPoint
        }

        fun slideInRight(mainAnchor: AnchorPoint, mainWidth: Int, mainHeight: Int, curWidth: Int, curHeight: Int): AnchorPoint {
            var anchorPoint = AnchorPoint(0f, 0f)
            if (mainAnchor.x > 1 || mainAnchor.x < 0 || mainAnchor.y > 1 || mainAnchor.y < 0)
                return anchorPoint
            anchorPoint = AnchorPoint(0f, 0f)
            var anchorX = mainWidth * mainAnchor.x
            var anchorY = mainHeight * mainAnchor.y
            if (anchorY == 0f)
                return anchorPoint
            // E.g. anchorX 50 and curWidth 25 give 1 + 2 = 3, so the result grows with how far
            // right the anchor sits.
            var popupX = 1 + (anchorX + RIGHT_PADDING) / curWidth
            var popupY = mainAnchor.y + (anchorY - curHeight) / anchorY
            anchorPoint.x = popupX
            anchorPoint.y = popupY
            return anchorPoint
        }

        fun slideInUp(mainAnchor: AnchorPoint, mainWidth: Int, mainHeight: Int, curWidth: Int, curHeight: Int): AnchorPoint {
            var anchorPoint = AnchorPoint(0f, 0f)
            if (mainAnchor.x > 1 || mainAnchor.x < 0 || mainAnchor.y > 1 || mainAnchor.y < 0)
                return anchorPoint
            anchorPoint = AnchorPoint(0f, 0f)
            var anchorX = mainWidth.toFloat() * mainAnchor.x
            var anchorY = mainHeight * mainAnchor.y
            var popupX = mainAnchor.x
            // This divides by curHeight, not anchorY, so a zero anchor y still yields 1; e.g.
            // anchorY 100 and curHeight 50 give 3.
            var popupY = 1 + (anchorY + TOP_PADDING) / curHeight
            anchorPoint.x = popupX
            anchorPoint.y = popupY
            return anchorPoint
        }

        fun slideOutDown(mainAnchor: AnchorPoint, mainWidth: Int, mainHeight: Int, curWidth: Int, curHeight: Int): AnchorPoint {
            var anchorPoint = AnchorPoint(0f, 0f)
            if (mainAnchor.x > 1 || mainAnchor.x < 0 || mainAnchor.y > 1 || mainAnchor.y < 0)
                return anchorPoint
            anchorPoint = AnchorPoint(0f, 0f)
            var anchorX = mainWidth.toFloat() * mainAnchor.x
            var anchorY = mainHeight * mainAnchor.y
            var popupX = mainAnchor.x
            // E.g. mainHeight 200, anchorY 100 and curHeight 50 give -((100 + 4) / 50) = -2.08.
            var popupY = -((mainHeight - anchorY + BOTTOM_PADDING) / curHeight)
            anchorPoint.x = popupX
            anchorPoint.y = popupY
            return anchorPoint
        }
    }
}
