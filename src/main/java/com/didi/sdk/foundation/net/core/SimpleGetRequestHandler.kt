package com.didi.sdk.foundation.net.core

/**
 * get 方式请求数据处理器
 */
internal class SimpleGetRequestHandler : GetNewRequestHandler()
