/*
 * Empty marker interface that serves as the upper bound for IPublishSubject's type parameter.
 */
package com.kf.universal.pay.onecar.manager

interface IManagerIntent
