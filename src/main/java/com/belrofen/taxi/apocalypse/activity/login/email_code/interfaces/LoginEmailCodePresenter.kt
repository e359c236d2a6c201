/*
 * Marker interface for the email-code presenter; it declares no members.
 */
package com.belrofen.taxi.apocalypse.activity.login.email_code.interfaces

interface LoginEmailCodePresenter
