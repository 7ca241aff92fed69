// Run in each concept page the app shows (ConceptPageWebViewActivity.injectWebScripts): the page's web share goes to
// the app, which shares the page's title and address (WebAppInterface.shareContent).
navigator.share = function (data) {
    WebAppInterface.shareContent((data && data.title) || document.title, (data && data.url) || location.href);
    return Promise.resolve();
};
