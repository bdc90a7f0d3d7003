package com.pelnemex.documentscan.task

/**
 * 自定义任务异常类，用于处理任务执行过程中可能出现的异常情况。
 *
 * 该异常类继承自标准的Java异常类，允许通过指定消息来获取异常的具体信息。
 *
 * @param msg 描述异常的详细信息。
 */
class TaskException(val msg: String) : Exception(msg)
