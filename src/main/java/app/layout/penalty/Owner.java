package app.layout.penalty;

/**
 * The route that placed bend costs belong to; the crossings with the costs of one owner count
 * once.
 */
class Owner {
}
