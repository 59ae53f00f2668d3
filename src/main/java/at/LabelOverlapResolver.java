/*
 * Lays out map labels in two passes. adjustLabels sorts wrapped labels and chains overlapping ones
 * into groups. fixGroup flips each group's directions until edges and neighbours stop clashing,
 * and adjustLabels applies every label if anything changed. hideCollidingLabels then re-sorts by
 * priority and hides PoiLabels that collide with a higher-ranked one. resolveOverlaps runs these
 * in that order and skips hiding when LabelConfig.isInfenceAbsorb returns true, while
 * alternateDirections with isOverlapping is a separate, simpler direction pass.
 */
package at;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zs.LabelWrapper;
import zs.MapLabel;
import zs.PoiLabel;

/**
 * 解决label之间的覆盖关系,同时标注左右方向
 */
public class LabelOverlapResolver {

    /**
     * Distance argument for intersects in hideCollidingLabels; adjustLabels and fixGroup pass 0
     * instead.
     */
    public static final double DEFAULT_DISTANCE = 10.0;

    public static void resolveOverlaps(List<MapLabel> labels, int mapWidth) {
        // Directions are settled first because hideCollidingLabels tests intersections on the
        // labels as adjustLabels left them.
        adjustLabels(labels, mapWidth);
        //显示到地图上的label不能有重合
        if (!us.LabelConfig.isInfenceAbsorb()) {
            hideCollidingLabels(labels);
        }
    }

    /**
     * Repeats passes over the group in list order, comparing each label only with the one before
     * it; returns true if any pass counted a fix.
     */
    public static boolean fixGroup(List<LabelWrapper> labels, int mapWidth) {
        boolean modified = false;
        int fixCount = 0;
        // Caps passes at size + 1, e.g. a three-label group gets at most four, because an
        // intersecting pair counts as a fix on every pass and keeps the loop running while it
        // still intersects.
        int maxFixTime = labels.size() + 1;
        do {
            LabelWrapper labelWrapperB = null;
            // Reset per pass so the loop stops after the first pass that changes nothing.
            fixCount = 0;
            maxFixTime--;
            for (LabelWrapper labelWrapperA : labels) {
                MapLabel labelA = labelWrapperA.getLabel();

                double leftX = labelA.getX();
                // A label running off the left edge gets direction 1, and mIsFixed keeps both edge
                // checks from running for it again.
                if (!labelWrapperA.mIsFixed && leftX < 0) {
                    labelWrapperA.getLabel().updateDirection(1);
                    fixCount += 1;
                    labelWrapperA.mIsFixed = true;
                    modified = true;
                }


                double rightX = labelA.getX() + labelA.getWidth();
                // A label past mapWidth gets direction 0; a label just fixed by the left-edge
                // check is skipped here.
                if (!labelWrapperA.mIsFixed && rightX > mapWidth) {
                    //移动到左边
                    labelWrapperA.getLabel().updateDirection(0);
                    fixCount += 1;
                    labelWrapperA.mIsFixed = true;
                    modified = true;
                }

                // B is the previous label in the group, so only adjacent entries are tested, with
                // distance 0.
                if (labelWrapperB != null && labelWrapperB.intersects(labelWrapperA, 0)) {
                    // If A is fixed, an unfixed previous label is flipped to the opposite
                    // direction; if both are fixed neither direction changes, yet the pair still
                    // counts as a fix.
                    if (labelWrapperA.mIsFixed) {
                        if (!labelWrapperB.mIsFixed) {
                            if (labelWrapperB.getLabel().getDirection() == 0) {
                                labelWrapperB.getLabel().updateDirection(1);
                            } else {
                                labelWrapperB.getLabel().updateDirection(0);
                            }
                        } else {
                            labelWrapperB.mIsFixed = true;
                        }
                    } else {
                        // With A unfixed the pair is split: the previous label takes 0 and A takes
                        // 1, even when the previous label was fixed.
                        labelWrapperB.getLabel().updateDirection(0);
                        labelWrapperA.getLabel().updateDirection(1);
                    }
                    // Every intersecting pair counts, so an overlap that persists keeps passes
                    // running until maxFixTime reaches 0.
                    fixCount += 1;
                    modified = true;
                }

                labelWrapperB = labelWrapperA;
            }

        } while (fixCount > 0 && maxFixTime > 0);
        return modified;
    }

    /**
     * 排序后依次遍历，与前一个label重合时取与其相反的方向
     *
     * @param labels 待处理的label
     */
    public static void alternateDirections(List<MapLabel> labels) {
        if (labels != null && !labels.isEmpty()) {

            // Sorts the caller's list in place by MapLabel's natural ordering.
            Collections.sort(labels);

            MapLabel lastLabel = null;
            for (MapLabel label : labels) {
                if (lastLabel != null) {
                    if (isOverlapping(lastLabel, label)) {
                        // Only the later label of a pair changes, and it reads the previous
                        // label's possibly just-set direction, so three consecutive overlapping
                        // labels all at 0 end as 0, 1, 0.
                        label.setDirection((lastLabel.getDirection() == 0) ? 1 : 0);
                    }
                }
                lastLabel = label;
            }
        }
    }

    public static void adjustLabels(List<MapLabel> labels, int mapWidth) {
        if (labels != null && !labels.isEmpty()) {
            // Fresh wrappers per call keep hit and fixed marks from leaking between calls, and
            // only this wrapper list is reordered, not the caller's list.
            ArrayList<LabelWrapper> wrappers = new ArrayList<LabelWrapper> ();
            for(MapLabel label : labels) {
                LabelWrapper labelWrapp = new LabelWrapper(label);
                wrappers.add(labelWrapp);
            }

            //先排序，根据选中状态和权重
            java.util.Collections.sort(wrappers, new java.util.Comparator<LabelWrapper>() {
                @Override
                public int compare(LabelWrapper left, LabelWrapper right) {
                    MapLabel leftLabel = left.getLabel();
                    MapLabel rightLabel = right.getLabel();
                    // Only PoiLabel pairs are ordered: a selected label sorts after the other,
                    // then lower weight first, so selected and heavy labels come last; other pairs
                    // compare equal and keep their order because Collections.sort is stable.
                    if (leftLabel instanceof PoiLabel && rightLabel instanceof PoiLabel) {
                        if (((PoiLabel) rightLabel).isSelected()) {
                            return -1;
                        }

                        if (((PoiLabel) leftLabel).isSelected()) {
                            return 1;
                        }

                        if (((PoiLabel) leftLabel).getPoi().base_info.weight
                                > ((PoiLabel) rightLabel).getPoi().base_info.weight) {
                            return 1;
                        }

                        if (((PoiLabel) leftLabel).getPoi().base_info.weight
                                < ((PoiLabel) rightLabel).getPoi().base_info.weight) {
                            return -1;
                        }
                    }

                    return 0;
                }
            });

            // Collects fixGroup results across all groups so apply runs once at the end.
            boolean needModified = false;
            for (int i = 0; i < wrappers.size(); ++i) {
                List<LabelWrapper> group = new ArrayList<LabelWrapper> ();
                LabelWrapper iLabel = wrappers.get(i);
                group.add(iLabel);

                // A wrapper that already points at a successor belongs to an earlier chain and
                // starts no new group.
                if (iLabel.mHitTarget != null) {
                    continue;
                }
                for (int j = i + 1; j < wrappers.size(); ++j) {
                    LabelWrapper jLabel = wrappers.get(j);
                    if (jLabel.mHitTarget != null) {
                        continue;
                    }
                    // Builds a chain, not a cluster: each later wrapper is tested against the
                    // current tail, which records it as mHitTarget before it becomes the tail. If
                    // A meets B and B meets C, the group is A, B, C even when A and C are apart;
                    // the final tail keeps no mHitTarget and can start or join a later chain.
                    if (jLabel.intersects(iLabel, 0)) {
                        iLabel.mHitTarget = jLabel;
                        group.add(jLabel);
                        iLabel = jLabel;
                    }
                }

                // Single-wrapper groups still pass through fixGroup, so a lone label past either
                // map edge is turned.
                boolean result = fixGroup(group, mapWidth);
                needModified |= result;
            }

            // apply runs on every label, changed or not, but only when some group reported a
            // change.
            if (needModified) {
                for (LabelWrapper wrapper : wrappers) {
                    wrapper.getLabel().apply();
                }
            }

        }
    }

    /**
     * Both coordinate gaps must be under half of labelA's own width and height, so swapping
     * arguments can change the result. Example: A is 40 by 20 and B is 15 across and 5 down,
     * giving 15 < 20 and 5 < 10, so true; at 25 across it is false.
     */
    public static boolean isOverlapping(MapLabel labelA, MapLabel labelB) {
        boolean result = false;
        double dx = Math.abs(labelA.getX() - labelB.getX());
        double dy = Math.abs(labelA.getY() - labelB.getY());
        if (dx < (labelA.getWidth() / 2.0f) && dy < (labelA.getHeight() / 2.0f)) {
            result = true;
        }
        return result;
    }

    /**
     * 按优先级排序后，隐藏与更高优先级label重合的label
     */
    public static void hideCollidingLabels(List<MapLabel> labels) {
        if (labels != null && !labels.isEmpty()) {
            // Fresh wrappers mean hit marks from adjustLabels do not carry into this pass.
            ArrayList<LabelWrapper> wrappers = new ArrayList<LabelWrapper>();
            for(MapLabel label : labels) {
                LabelWrapper labelWrapp = new LabelWrapper(label);
                wrappers.add(labelWrapp);
            }

            //先排序，根据选中状态和权重
            java.util.Collections.sort(wrappers, new java.util.Comparator<LabelWrapper>() {
                @Override
                public int compare(LabelWrapper left, LabelWrapper right) {
                    MapLabel leftLabel = left.getLabel();
                    MapLabel rightLabel = right.getLabel();
                    if (leftLabel instanceof PoiLabel && rightLabel instanceof PoiLabel) {
                        // Ordered opposite to adjustLabels: selected PoiLabels first, then higher
                        // weight first, so the most important labels are the ones kept.
                        if (((PoiLabel) rightLabel).isSelected()) {
                            return 1;
                        }

                        if (((PoiLabel) leftLabel).isSelected()) {
                            return -1;
                        }

                        if (((PoiLabel) leftLabel).getPoi().base_info.weight
                                > ((PoiLabel) rightLabel).getPoi().base_info.weight) {
                            return -1;
                        }

                        if (((PoiLabel) leftLabel).getPoi().base_info.weight
                                < ((PoiLabel) rightLabel).getPoi().base_info.weight) {
                            return 1;
                        }
                    }

                    return 0;
                }
            });

            for (int i = 0; i < wrappers.size(); ++i) {
                List<LabelWrapper> group = new ArrayList<LabelWrapper>();
                LabelWrapper iLabel = wrappers.get(i);
                group.add(iLabel);

                // A wrapper already claimed by an earlier one is skipped, so claimed labels never
                // hide others.
                if (iLabel.mHitTarget != null) {
                    continue;
                }

                for (int j = i + 1; j < wrappers.size(); ++j) {
                    LabelWrapper jLabel = wrappers.get(j);
                    if (jLabel.mHitTarget != null) {
                        continue;
                    }
                    // Every later wrapper is tested against the same keeper i, and each hit is
                    // claimed by pointing its mHitTarget at the keeper.
                    if (iLabel.intersects(jLabel, DEFAULT_DISTANCE)) {
                        jLabel.mHitTarget = iLabel;
                        group.add(jLabel);
                    }
                }
                // Entry 0 is the keeper; only PoiLabel entries after it are hidden, so other label
                // types are claimed but stay shown.
                if (group.size() > 1) {
                    for (int k = 1; k < group.size(); ++k) {
                        MapLabel overlappingLabel = group.get(k).getLabel();
                        if (overlappingLabel instanceof PoiLabel) {
                            ((PoiLabel) overlappingLabel).hide();
                        }
                    }
                }
            }
        }
    }

}
