/*
 * Maps each name listed in an ExportMethod annotation to the public method carrying it and the
 * class it was found through, across a fixed set of classes. The map is filled only by
 * getExportMethodNames, so findClass, findMethod and findEntry return null until that has run
 * once.
 */
package app.export

import org.json.JSONArray
import java.lang.reflect.Method

/**
 * 方法导出器，收集带导出注解的方法
 */
class MethodExporter(/* 导出模块名字 */
    private val exportModuleName: String,
    /* 类集合 */
    private val clzSet: Set<Class<*>>
) {
    /* 方法列表 */
    private val mClzMethods: MutableMap<String, Pair<Class<*>, Method>> =
        mutableMapOf()

    /**
     * 获取导出方法的名字集合
     */
    fun getExportMethodNames(): JSONArray {
        val methods = JSONArray()
        // An empty map triggers collection, so if no method is annotated the scan repeats on every
        // call.
        if (mClzMethods.isEmpty()) {
            // 需要的时候才收集
            collectMethods()
        }

        for (methodName in mClzMethods.keys) {
            methods.put(methodName)
        }
        return methods
    }

    // 导出模块名字
    fun getExportModuleName(): String {
        return exportModuleName
    }

    // 查找类
    fun findClass(methodName: String): Class<*>? {
        val pair = mClzMethods[methodName]
        return pair?.first
    }

    // 查找方法
    fun findMethod(methodName: String): Method? {
        val pair = mClzMethods[methodName]
        return pair?.second
    }

    // 收集方法
    private fun collectMethods() {
        for (clz in clzSet) {
            // Class.methods returns public methods only, inherited ones included.
            val methods: Array<Method> = clz.methods
            for (method in methods) {
                val exportMethod = method.getAnnotation(ExportMethod::class.java) ?: continue

                for (name in exportMethod.value) {
                    // A name shared by several methods keeps whichever one is stored last.
                    mClzMethods[name] = Pair(clz, method)
                }
            }
        }
    }

    /**
     * 查找调用入口
     *
     * @param methodName 方法名
     */
    fun findEntry(methodName: String): Pair<Class<*>, Method>? {
        return mClzMethods[methodName]
    }
}
