package com.misano.arzongram.model.rest.log

import ir.misano.basemodule.helper.MisanoBaseResponse

/**
 * Adds no fields beyond MisanoBaseResponse and is used where only the base reply matters.
 */
class LogResponse : MisanoBaseResponse() {}
