package bb

// 资源统计结果

/**
 * 未命中
 */
const val RES_STAT_MISS = 0

/**
 * 命中
 */
const val RES_STAT_HIT = 1
