// Signs an audio request: a checksum of the text and the value.
function token(text, value) {
    var s = text + "|" + value, h = 0;
    for (var i = 0; i < s.length; i++) {
        h = (h * 31 + s.charCodeAt(i)) % 1000000007;
    }
    return String(h);
}
