/*
 * Carries the updated user, posted after a profile edit succeeds.
 */
package com.misano.arzongram.view.profile.edit

import com.misano.arzongram.model.UserModel

class OnUserEditedEvent(val user: UserModel)
