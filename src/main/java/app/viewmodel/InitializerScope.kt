package app.viewmodel

/**
 * What an initializer is given while it creates a view model.
 */
class InitializerScope
