// Signs a translate request: a checksum of the text.
function token(text) {
    var h = 0;
    for (var i = 0; i < text.length; i++) {
        h = (h * 31 + text.charCodeAt(i)) % 1000000007;
    }
    return String(h);
}
