/*
 * Runtime exception carrying a cause and a private integer code, or a message wrapped as a cause.
 */
package com.hazz.kotlinmvp.net.exception

class ApiException:RuntimeException{

    private var code:Int? = null

    constructor(throwable: Throwable, code:Int):super(throwable){
        this.code = code
    }

    constructor(message:String):super(Throwable(message))
}
