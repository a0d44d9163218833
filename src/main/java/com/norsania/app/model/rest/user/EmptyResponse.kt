/*
 * Response type that adds nothing to MisanoBaseResponse and carries only its inherited fields.
 */
package com.norsania.app.model.rest.user

import ir.misano.basemodule.helper.MisanoBaseResponse

class EmptyResponse : MisanoBaseResponse()
