package com.pelnemex.documentscan.task

/**
 * 自定义异常类，用于处理任务取消的情况。
 * 这个类继承自Exception，表示它是一个可以捕获的异常类型。
 * 它通过一个msg参数来存储异常的具体信息。
 *
 * @param msg 异常的详细描述信息。
 */
class TaskCancelException(val msg: String) : Exception(msg)
